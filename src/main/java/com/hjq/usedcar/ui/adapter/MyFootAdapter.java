/*
 * Binds MyCollctionBean items into the item_home_smart_list layout that HomeSmartAdapter also
 * uses. It reads photos, title, production category, creation time, source address and presale
 * price, rather than the cover and spec fields that MyCollectAdapter reads from the same bean.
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
import com.hjq.usedcar.http.response.MyCollctionBean;

public class MyFootAdapter  extends BaseQuickAdapter<MyCollctionBean, BaseViewHolder> {
    private Context context;
    public MyFootAdapter(Context context) {
        super(R.layout.item_home_smart_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollctionBean item) {
        // CenterCrop is applied before the 5-pixel RoundedCorners, so the rounding follows the
        // cropped bounds.
        RequestOptions options = new RequestOptions()
                .transform( new CenterCrop(), new RoundedCorners(5));
        Glide.with(context).load(item.getPhotos()).apply(options).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_type, item.getProductionCategory());
        // Time and source address share tv_time, separated by " | ".
        helper.setText(R.id.tv_time, item.getCreateTime()+" | "+item.getSourceAddress());
        helper.setText(R.id.tv_price, item.getPreSalePrice());
    }
}
