/*
 * Binds ForyouBean vehicle listings to item_cardetailsbottom_list cards. Each card gets a
 * Glide-loaded cover image with a custom rounded-corner transform and a title joined from several
 * spec fields. It also shows the registration date with the location, the price, the category and
 * a payment-type label.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.ui.bean.ForyouBean;
import com.hjq.usedcar.utils.RoundedCornersTransform;

public class CarHotAdapter extends BaseQuickAdapter<ForyouBean, BaseViewHolder> {
    private Context context;

    public CarHotAdapter(Context context) {
        super(R.layout.item_cardetailsbottom_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ForyouBean item) {
        // The transform is built from the base adapter's mContext, while Glide is bound to the
        // constructor's context. Only the first two of its four corner flags are turned on.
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
        // The spec fields are joined with no separator, so their values run together exactly as
        // returned.
        helper.setText(R.id.tv_title, item.getBrandName() + item.getCatenaName() + item.getHorsepower() + item.getContainerLength() + item.getDrivingFormName() + item.getEmissionName());
        helper.setText(R.id.tv_time, item.getRegisterDate() + "\n" + item.getProvinceName() + item.getCityName());
        helper.setText(R.id.tv_price, item.getBeforehandPrice());
        helper.setText(R.id.tv_type, item.getCategoryName());
        // A flag of "0" shows 分期 (installment), and any other value shows 全款 (full payment).
        // equals is called on the value itself, so it must not be null.
        if (item.getIsInstallment().equals("0")) {
            helper.setText(R.id.tv_fq, "分期");
        } else {
            helper.setText(R.id.tv_fq, "全款");
        }
    }

}
