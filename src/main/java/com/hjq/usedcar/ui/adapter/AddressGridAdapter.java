/*
 * Binds each CityInfoBean to one item_address_hot cell and shows the city name in tv_name.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.ui.bean.CityInfoBean;

public class AddressGridAdapter extends BaseQuickAdapter<CityInfoBean, BaseViewHolder> {
    private SortAdapter.OnTopCityClick onTopCityClick;
    private Context context;

    public AddressGridAdapter(Context context, SortAdapter.OnTopCityClick onTopCityClick) {
        super(R.layout.item_address_hot);
        this.onTopCityClick = onTopCityClick;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityInfoBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The city id is attached as the tag of tv_name, so code that holds that view can read the
        // id back with getTag instead of looking up the list item.
        helper.setTag(R.id.tv_name, item.getId());
    }
}
