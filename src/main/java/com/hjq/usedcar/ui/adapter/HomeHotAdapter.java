/*
 * Binds HomeAllBean.HotBean listings to item_home_hot_list rows. Each row shows a photo with 5 px
 * corners, a best-pick badge, the title and category, the creation time above the source address,
 * and the pre-sale price.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.ui.bean.HomeAllBean;

public class HomeHotAdapter extends BaseQuickAdapter<HomeAllBean.HotBean, BaseViewHolder> {
    private Context context;

    public HomeHotAdapter(Context context) {
        super(R.layout.item_home_hot_list);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAllBean.HotBean item) {
        Glide.with(context)
                .load(item.getPhotos())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(5)))
                .into(((ImageView) helper.getView(R.id.iv_img)));
        // "0".equals accepts a null flag. setGone shows iv_best when passed true and sets it to
        // GONE when passed false, so a flag of "0" displays the badge.
        if ("0".equals(item.getIsOptimization())){
            helper.setGone(R.id.iv_best,true);
        }else {
            helper.setGone(R.id.iv_best,false);
        }
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_type,item.getProductionCategory());
        helper.setText(R.id.tv_time,item.getCreateTime()+"\n"+item.getSourceAddress());
        helper.setText(R.id.tv_price,item.getPreSalePrice());

    }
}
