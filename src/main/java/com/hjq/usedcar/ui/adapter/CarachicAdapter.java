/*
 * Shows each CarDetailsBean.Archives entry as one item_car_achic row, with its name in tv_name and
 * its value beside it in tv_value. Together the rows form a two-column list of vehicle archive
 * fields.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.CarDetailsBean;

public class CarachicAdapter extends BaseQuickAdapter<CarDetailsBean.Archives, BaseViewHolder> {
    private Context context;

    public CarachicAdapter(Context context) {
        super(R.layout.item_car_achic);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarDetailsBean.Archives item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_value, item.getValue());
    }
}
