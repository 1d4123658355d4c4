/*
 * Binds filter option rows: each ShaixuanBean's name goes into the text view, shown in blue when
 * its check flag is set and in black otherwise.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.ui.bean.ShaixuanBean;

public class ShaixuanDialogAdapter extends BaseQuickAdapter<ShaixuanBean, BaseViewHolder> {
    private Context context;
    public ShaixuanDialogAdapter(Context context) {
        super(R.layout.item_shaixuan);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShaixuanBean item) {
        helper.setText(R.id.tv, item.getName());
        // Both branches set a colour, so a recycled row never keeps the previous item's highlight.
        if (item.isCheck()) {
            helper.setTextColor(R.id.tv, ContextCompat.getColor(context,R.color.tv_blue));
        }else {
            helper.setTextColor(R.id.tv, ContextCompat.getColor(context,R.color.tv_black));
        }
    }
}
