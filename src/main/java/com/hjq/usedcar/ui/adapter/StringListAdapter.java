/*
 * Binds each string in its data list as the text of the tv view in an item_str row, with no
 * further formatting.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;

public class StringListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    public StringListAdapter(Context context) {
        super(R.layout.item_str);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
          helper.setText(R.id.tv, item);

    }
}
