/*
 * Shows each DictBean's value as a label chip in an item_label row and styles it by its check
 * flag, with an orange background and text when checked and gray otherwise.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.DictBean;

/**
 * 发布车源 标签适配器
 */
public class SubmitCatLabelAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {
    private Context context;

    /**
     * The context is needed for the ContextCompat drawable and color lookups made on each bind.
     */
    public SubmitCatLabelAdapter(Context context) {
        super(R.layout.item_label);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DictBean item) {
        // Each branch sets both the background and the text color, because a recycled row could
        // otherwise keep the other state's style.
        TextView tv_label = helper.getView(R.id.tv_label);
        tv_label.setText(item.getValue());
        if (item.isCheck()) {
            tv_label.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_label_orange_12));
            tv_label.setTextColor(ContextCompat.getColor(context, R.color.tv_orange));
        } else {
            tv_label.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_label_gray_12));
            tv_label.setTextColor(ContextCompat.getColor(context, R.color.tv_gray));
        }
    }

}
