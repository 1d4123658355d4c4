/*
 * Binds the user's uploaded vehicle rows. The status code picks the badge image and which of the
 * reset and delete buttons show, and a later ownership check hides both buttons when the logged-in
 * phone does not match the uploader's. The row then shows the cover, read count, a combined title
 * and the price.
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
import com.hjq.usedcar.utils.UserPreference;

/*****************************************************************
 *     个人中心-上传车源适配器     *
 ****************************************************************/
public class MyUpDataAdapter extends BaseQuickAdapter<MyCollctionBean, BaseViewHolder> {
    private Context context;
    public MyUpDataAdapter(Context context) {
        super(R.layout.item_my_updata_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollctionBean item) {
        // Taps on either button reach the adapter's child click listener.
        helper.addOnClickListener(R.id.tv_reset);
        helper.addOnClickListener(R.id.tv_delete);
        ImageView tv_status = helper.getView(R.id.tv_status);
        // Raises the badge above sibling views such as the cover image.
        tv_status.bringToFront();
        // Status "0" shows neither button with a red badge, "1" and "2" show both with a green or
        // yellow badge, "3" and "4" show only delete with a gray or blue badge, and any other
        // value shows neither with a blue badge. getStatus must not be null.
        if (item.getStatus().equals("0")) {
            helper.setGone(R.id.tv_reset, false);
            helper.setGone(R.id.tv_delete, false);
            Glide.with(context).load(R.drawable.img_status_red).into(tv_status);
        } else if (item.getStatus().equals("1")) {
            helper.setGone(R.id.tv_reset, true);
            helper.setGone(R.id.tv_delete, true);
            Glide.with(context).load(R.drawable.img_status_green).into(tv_status);
        } else if (item.getStatus().equals("2")) {
            helper.setGone(R.id.tv_reset, true);
            helper.setGone(R.id.tv_delete, true);
            Glide.with(context).load(R.drawable.img_status_yellow).into(tv_status);
        } else if (item.getStatus().equals("3")) {
            helper.setGone(R.id.tv_reset, false);
            helper.setGone(R.id.tv_delete, true);
            Glide.with(context).load(R.drawable.img_status_gray).into(tv_status);
        } else if (item.getStatus().equals("4")) {
            helper.setGone(R.id.tv_reset, false);
            helper.setGone(R.id.tv_delete, true);
            Glide.with(context).load(R.drawable.img_status_blue).into(tv_status);

        }else {
            helper.setGone(R.id.tv_reset, false);
            helper.setGone(R.id.tv_delete, false);
            Glide.with(context).load(R.drawable.img_status_blue).into(tv_status);
        }
        // 非本人上传的车源不显示操作按钮
        if (!UserPreference.getSettingString(context,"phone").equals(item.getUserMobile())){
            helper.setGone(R.id.tv_reset, false);
            helper.setGone(R.id.tv_delete, false);
        }

        // Placeholder and error use the same image; the cover is center-cropped, then given 5 px
        // corners.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_hot_null)
                .error(R.drawable.img_hot_null)
                .transform(new CenterCrop(),new RoundedCorners(5));
        Glide.with(context)
                .load(item.getCover())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_img));
        // Concatenating turns the count into a String, so the text overload of setText is used
        // rather than one taking a resource id.
        helper.setText(R.id.tv_readnum, item.getReadNum() + "");
        // The title fields are joined with no separators.
        helper.setText(R.id.tv_title, item.getBrandName() + item.getCatenaName() + item.getHorsepower() + item.getContainerLength() + item.getDrivingFormName() + item.getEmissionName());
        helper.setText(R.id.tv_price, item.getBeforehandPrice());
    }
}
