/*
 * Binds brand tiles in a grid: each SortBrandItemBean's brand name goes into the text view, and
 * Glide loads whatever getIcon returns into the image view. Taps are handled by the creator, as
 * SortBrandListAdapter does through setOnItemClickListener.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.SortBrandBean;

public class SortBrandGridAdapter extends BaseQuickAdapter<SortBrandBean.SortBrandItemBean, BaseViewHolder> {
    private SortBrandListAdapter.CheckBrandClick checkBrandClick;

    private Context context;

    public SortBrandGridAdapter(Context context, SortBrandListAdapter.CheckBrandClick checkBrandClick) {
        super(R.layout.item_brand_hot_iv);
        this.checkBrandClick = checkBrandClick;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SortBrandBean.SortBrandItemBean item) {

        helper.setText(R.id.tv_name, item.getBrandName());
        Glide.with(context).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
