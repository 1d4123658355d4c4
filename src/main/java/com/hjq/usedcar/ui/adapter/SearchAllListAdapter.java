/*
 * Binds search results to a card showing a rounded cover, read count, combined title, category,
 * date and location, price and an installment or full-payment label. The down-payment line appears
 * only for installment items.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.SearchAllItemBean;
import com.hjq.usedcar.utils.RoundedCornersTransform;

/*****************************************************************
 *     全部元素适配器     *
 ****************************************************************/
public class SearchAllListAdapter extends BaseQuickAdapter<SearchAllItemBean, BaseViewHolder> {
    private Context context;
    public SearchAllListAdapter(Context context) {
        super(R.layout.item_search_list);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, SearchAllItemBean item) {
        // Uses the base adapter's mContext instead of the context field; all four corners get a
        // radius of 5.
        RoundedCornersTransform transformation = new RoundedCornersTransform(mContext,5);
        // 四个角都设为圆角
        transformation.setNeedCorner(true, true, true, true);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_null_moments)
                .error(R.drawable.img_null_moments)
                .transform(transformation);
        Glide.with(context)
                .load(item.getCover())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_img));
        // Keeps the view-count icon drawn above the cover image.
        helper.getView(R.id.iv_views).bringToFront();

        helper.setText(R.id.tv_readnum,item.getReadNum()+"");
        // The title parts are joined with no separators.
        helper.setText(R.id.tv_title,item.getBrandName()+item.getCatenaName()+item.getHorsepower()+item.getContainerLength()+item.getDrivingFormName()+item.getEmissionName());
        helper.setText(R.id.tv_type,item.getCategoryName());
        helper.setText(R.id.tv_time,item.getRegisterDate()+" | "+item.getProvinceName()+item.getCityName());
        helper.setText(R.id.tv_price,item.getBeforehandPrice());
        // "0" marks installment and fills the down payment, for example "首付" + 3 + "万"; other
        // values hide that line and leave its text unchanged. getIsInstallment must not be null.
        if (item.getIsInstallment().equals("0")){
            helper.setText(R.id.tv_fq, "分期");
            helper.setGone(R.id.tv_sf, true);
            helper.setText(R.id.tv_sf, "首付" + item.getInstallmentMoney() + "万");

        }else {
            helper.setText(R.id.tv_fq, "全款");
            helper.setGone(R.id.tv_sf, false);
        }

    }
}
