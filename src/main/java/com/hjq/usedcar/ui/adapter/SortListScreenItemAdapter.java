/*
 * Binds screening labels: each SortItemBean's name is shown, and its check flag picks blue text on
 * the blue label background or black text on the white one. The adapter only reads the flag and
 * never sets it.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.SortItemBean;

public class SortListScreenItemAdapter extends BaseQuickAdapter<SortItemBean, BaseViewHolder> {
    private Context context;

    public SortListScreenItemAdapter(Context context) {
        super(R.layout.item_sort_screen);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SortItemBean item) {
        TextView tv = helper.getView(R.id.tv);

        tv.setText(item.getItemName());
        // Both branches set colour and background together, so a reused view never mixes one
        // item's text colour with another's background.
        if (item.isCheck()) {
            tv.setTextColor(ContextCompat.getColor(context,R.color.tv_blue));
            tv.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_label_blue));
        }else {
            tv.setTextColor(ContextCompat.getColor(context,R.color.tv_black));
            tv.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_label_white));
        }
    }
}
