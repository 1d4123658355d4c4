/*
 * Binds car-type sort options: each SortItemBean's name is shown, and its check flag picks blue
 * text on a blue background or gray text on a gray one. The adapter only reads the flag; it never
 * changes which item is checked.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.SortItemBean;

public class SortListCarTypeAdapter extends BaseQuickAdapter<SortItemBean, BaseViewHolder> {
    private Context context;

    public SortListCarTypeAdapter(Context context) {
        super(R.layout.item_sort_car_type);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SortItemBean item) {
        TextView tv = helper.getView(R.id.tv);

        tv.setText(item.getItemName());
        // Both branches set colour and background, so a recycled row never keeps the previous
        // item's look.
        if (item.isCheck()) {
            tv.setTextColor(ContextCompat.getColor(context,R.color.tv_blue));
            tv.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_sort_blue));
        }else {
            tv.setTextColor(ContextCompat.getColor(context,R.color.tv_gray));
            tv.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_sort_gray));
        }
    }
}
