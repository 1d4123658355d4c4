/*
 * Fills item_search_list rows from HomeCarItemBean: a Glide cover with one drawable used both as
 * placeholder and as error image, a title built from vehicle specs, category, a location line,
 * read count, price and a payment label. Each branch at the end of convert sets the payment views,
 * so a recycled row does not keep the previous item's label or down-payment text.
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
import com.hjq.usedcar.http.response.HomeCarItemBean;

public class HomeSmartNewAdapter extends BaseQuickAdapter<HomeCarItemBean, BaseViewHolder> {
    private Context context;

    public HomeSmartNewAdapter( Context context) {
        super(R.layout.item_search_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCarItemBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_hot_null)
                .error(R.drawable.img_hot_null)
                .transform( new CenterCrop(), new RoundedCorners(5));
        Glide.with(context).load(item.getCover()).apply(options).into((ImageView) helper.getView(R.id.iv_img));
        // Moves the views icon to the front within its parent, so the cover image loaded just
        // above does not draw over it.
        helper.getView(R.id.iv_views).bringToFront();
        // The spec fields are concatenated with no separator, so brand, catena, horsepower,
        // container length, driving form and emission run together as one string.
        helper.setText(R.id.tv_title, item.getBrandName()+ item.getCatenaName()+ item.getHorsepower()+ item.getContainerLength()+ item.getDrivingFormName()+ item.getEmissionName());
        helper.setText(R.id.tv_type, item.getCategoryName());
        // With an empty registration date the line shows only province plus city; otherwise the
        // date comes first, followed by " | ".
        if (item.getRegisterDate().equals("")){
            helper.setText(R.id.tv_time,   item.getProvinceName()+item.getCityName());
        }else {
            helper.setText(R.id.tv_time, item.getRegisterDate()+" | "+ item.getProvinceName()+item.getCityName());
        }

        // Appending "" turns the read count into a String, so setText uses the text overload
        // instead of treating the number as a resource id.
        helper.setText(R.id.tv_readnum, item.getReadNum()+"");
        helper.setText(R.id.tv_price,  item.getBeforehandPrice());
        // When the flag is null, tv_fq is emptied and tv_sf hidden, as a new row shows them.
        if (item.getIsInstallment()!=null){
            if (item.getIsInstallment().equals("0")){// 0分期
                helper.setText(R.id.tv_fq,  "分期");
                helper.setGone(R.id.tv_sf,true);
                helper.setText(R.id.tv_sf,  "首付"+item.getInstallmentMoney()+"万");
            }else {
                helper.setText(R.id.tv_fq,  "全款");
                helper.setGone(R.id.tv_sf,false);

            }
        }else {
            helper.setText(R.id.tv_fq,  "");
            helper.setGone(R.id.tv_sf,false);
        }
    }
}
