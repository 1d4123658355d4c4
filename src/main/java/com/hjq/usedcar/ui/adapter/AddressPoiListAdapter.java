/*
 * Fills one item_address_poi_list row for each LocationInfo, putting its name in tv_name and its
 * address in tv_address. The base adapter inflates the layout and calls convert every time a
 * position is bound or rebound.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.ui.bean.LocationInfo;

public class AddressPoiListAdapter extends BaseQuickAdapter<LocationInfo, BaseViewHolder> {
    private Context context;

    public AddressPoiListAdapter(Context context) {
        super(R.layout.item_address_poi_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_address, item.getAddress());
    }
}
