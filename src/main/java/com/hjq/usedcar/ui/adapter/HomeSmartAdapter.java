/*
 * Binds each SmartBean from the home data into a row of item_home_smart_list: a Glide-loaded cover
 * image, the title, the production category, a time-and-source line and the presale price. The
 * context passed to the constructor is kept only for the Glide requests.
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

public class HomeSmartAdapter  extends BaseQuickAdapter<HomeAllBean.SmartBean, BaseViewHolder> {
    private Context context;
    public HomeSmartAdapter(Context context) {
        super(R.layout.item_home_smart_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAllBean.SmartBean item) {
        // CenterCrop runs before RoundedCorners, so the 5-pixel corners are cut from the already
        // cropped image rather than from the original bounds.
        RequestOptions options = new RequestOptions()
                .transform( new CenterCrop(), new RoundedCorners(5));
        Glide.with(context).load(item.getPhotos()).apply(options).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_type, item.getProductionCategory());
        // Creation time and source address share one view, joined by " | ".
        helper.setText(R.id.tv_time, item.getCreateTime()+" | "+item.getSourceAddress());
        helper.setText(R.id.tv_price, item.getPreSalePrice());
    }
}
