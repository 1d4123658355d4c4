/*
 * Binds collected vehicles (MyCollctionBean) into item_my_collection_list rows, showing a rounded
 * cover, a spec title, the price and the read count, and registers tv_cancle for child clicks.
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

public class MyCollectAdapter extends BaseQuickAdapter<MyCollctionBean, BaseViewHolder> {
    private Context context;

    public MyCollectAdapter( Context context) {
        super(R.layout.item_my_collection_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollctionBean item) {

        // Taps on tv_cancle go to the adapter's item-child click listener with this row's
        // position, separately from the row's own click.
        helper.addOnClickListener(R.id.tv_cancle);

            RequestOptions options = new RequestOptions()
                    .transform( new CenterCrop(), new RoundedCorners(5));
            Glide.with(context).load(item.getCover()).apply(options).into((ImageView) helper.getView(R.id.iv_img));

        // The title is the spec fields joined with no separator, the same composition
        // HomeSmartNewAdapter uses.
        helper.setText(R.id.tv_title, item.getBrandName()+ item.getCatenaName()+ item.getHorsepower()+ item.getContainerLength()+ item.getDrivingFormName()+ item.getEmissionName());

        helper.setText(R.id.tv_price,  item.getBeforehandPrice());
        helper.getView(R.id.iv_views).bringToFront();
        // The empty-string append makes setText take the read count as text, not as a resource id.
        helper.setText(R.id.tv_readnum,item.getReadNum()+"");
    }
}
