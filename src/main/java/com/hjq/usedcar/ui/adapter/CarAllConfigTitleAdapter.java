/*
 * Shows a list of configuration titles, drawing checked entries in the tv_blue colour and all
 * other entries in textColor.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.ui.bean.CarAllCofigTitleData;

public class CarAllConfigTitleAdapter extends BaseQuickAdapter<CarAllCofigTitleData, BaseViewHolder> {
    private Context context;

    public CarAllConfigTitleAdapter(Context context) {
        super(R.layout.item_car_all_cofig_title);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarAllCofigTitleData item) {
        helper.setText(R.id.tv_text, item.getTitle());
        // Both branches set a colour because a recycled holder keeps its last colour; without the
        // else branch, an unchecked item bound to a holder that last showed a checked one would
        // stay blue.
        if (item.getChecked()) {
            helper.setTextColor(R.id.tv_text, ContextCompat.getColor(context, R.color.tv_blue));
        }else {
            helper.setTextColor(R.id.tv_text, ContextCompat.getColor(context, R.color.textColor));
        }
    }
}
