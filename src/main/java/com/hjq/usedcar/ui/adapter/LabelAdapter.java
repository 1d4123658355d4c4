/*
 * Renders each LabelBean as a selectable tag. Its value is the text, and isCheck chooses between a
 * blue background with blue text and a white background with black text.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.ui.bean.LabelBean;

public class LabelAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {
    private Context context;
    public LabelAdapter(Context context) {
        super(R.layout.item_label);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelBean item) {
        TextView textView = helper.getView(R.id.tv_label);
        textView.setText(item.getValue());
        // Both branches set the background and the text color, so a recycled tag view never keeps
        // the other state's style.
        if (item.isCheck()){
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_label_blue));
            textView.setTextColor(ContextCompat.getColor(context,R.color.tv_blue));
        }else {
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_label_white));
            textView.setTextColor(ContextCompat.getColor(context,R.color.tv_black));
        }
    }
}
