/*
 * Binds the centre sort list: the item name goes in the text view, blue when its check flag is set
 * and black otherwise, with no background change. The adapter only reads the flag and never sets
 * it.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.SortItemBean;

public class SortListCenterAdapter extends BaseQuickAdapter<SortItemBean, BaseViewHolder> {
    private Context context;

    public SortListCenterAdapter(Context context) {
        super(R.layout.item_sort_center);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SortItemBean item) {
        TextView tv = helper.getView(R.id.tv);

        tv.setText(item.getItemName());
        // Setting the colour in both branches resets recycled rows.
        if (item.isCheck()) {
            tv.setTextColor(ContextCompat.getColor(context,R.color.tv_blue));
        }else {
            tv.setTextColor(ContextCompat.getColor(context,R.color.tv_black));
        }
    }
}
