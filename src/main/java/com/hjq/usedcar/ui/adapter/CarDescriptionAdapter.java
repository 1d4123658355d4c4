/*
 * Lists each CarDetailsNewBean.DescribeNameBean as one item_car_description row and puts its
 * getDescribeName text in tv_name. The base adapter inflates the row and calls convert on every
 * bind.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.ui.bean.CarDetailsNewBean;

public class CarDescriptionAdapter  extends BaseQuickAdapter<CarDetailsNewBean.DescribeNameBean, BaseViewHolder> {
    private Context context;

    public CarDescriptionAdapter(Context context) {
        super(R.layout.item_car_description);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarDetailsNewBean.DescribeNameBean item) {
        helper.setText(R.id.tv_name, item.getDescribeName());
    }
}
