/*
 * Binds HomeCarItemBean listings to the same item_home_hot_list layout as HomeHotAdapter. Each row
 * gets a cover image with only the first two corner flags rounded, a best-pick badge, a read
 * count, a brand-plus-series title, the category, the registration date and the price. It also
 * shows a payment label and, for installment listings, the down payment.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.HomeCarItemBean;
import com.hjq.usedcar.utils.RoundedCornersTransform;

public class HomeHotNewAdapter extends BaseQuickAdapter<HomeCarItemBean, BaseViewHolder> {
    private Context context;

    public HomeHotNewAdapter(Context context) {
        super(R.layout.item_home_hot_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCarItemBean item) {

        RoundedCornersTransform transformation = new RoundedCornersTransform(mContext, 10);
        transformation.setNeedCorner(true, true, false, false);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_null_moments)
                .error(R.drawable.img_null_moments)
                .transform(transformation);
        Glide.with(context)
                .load(item.getCover())
                .apply(options)
                .into(((ImageView) helper.getView(R.id.iv_img)));
        // Raising iv_best and iv_views to the top of their parent's drawing order keeps both
        // painted over the cover image.
        helper.getView(R.id.iv_best).bringToFront();
        helper.getView(R.id.iv_views).bringToFront();

        if ("0".equals(item.getOptimizationFlag())) {
            helper.setGone(R.id.iv_best, true);
        } else {
            helper.setGone(R.id.iv_best, false);
        }
        helper.setText(R.id.tv_title, item.getBrandName()+item.getCatenaName());
        // Concatenating with "" turns the count into a String, so the text overload of setText is
        // used.
        helper.setText(R.id.tv_readnum, item.getReadNum()+"");
        helper.setText(R.id.tv_type, item.getCategoryName());
        helper.setText(R.id.tv_time, item.getRegisterDate());
        helper.setText(R.id.tv_price, item.getBeforehandPrice());
        // A flag of "0" shows 分期 and makes tv_sf visible with the down payment in 万; for example,
        // an installment money of 3 gives 首付3万. Any other value shows 全款 and hides tv_sf. The flag
        // must not be null.
        if (item.getIsInstallment().equals("0")){
            helper.setText(R.id.tv_fq,"分期");
            helper.setGone(R.id.tv_sf,true);
            helper.setText(R.id.tv_sf,"首付"+item.getInstallmentMoney()+"万");
        }else {
            helper.setText(R.id.tv_fq,"全款");
            helper.setGone(R.id.tv_sf,false);
        }

    }
}
