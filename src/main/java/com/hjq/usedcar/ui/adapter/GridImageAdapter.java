/*
 * Shows a grid of image paths or URLs. Glide loads each one into fiv with a centre crop, 5 px
 * rounded corners and a gray placeholder, and caches it on disk. Taps on each cell's ll_del area
 * go to whatever item-child click listener the owner sets on the adapter, along with the cell's
 * position.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;

public class GridImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public GridImageAdapter(Context context) {
        super(R.layout.gv_filter_image);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        //添加item中控件ID 实现点击监听
        helper.addOnClickListener(R.id.ll_del);
        // RoundedCorners takes its radius in raw pixels, not dp, so the rounding looks smaller on
        // denser screens.
        RoundedCorners roundedCorners= new RoundedCorners(5);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transforms(roundedCorners)
                .placeholder(R.color.tv_gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸

        Glide.with(context)
                .load(item)
                .apply(options)
                .into((ImageView) helper.getView(R.id.fiv));
    }
}
