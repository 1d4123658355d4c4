/*
 * Shows a list of plain strings as small tags in item_label_small; MomentsListAdapter creates one
 * for each row to display a post's labels horizontally.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;

public class LabelSmallAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    public LabelSmallAdapter(Context context) {
        super(R.layout.item_label_small);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_label_small, item);
    }
}
