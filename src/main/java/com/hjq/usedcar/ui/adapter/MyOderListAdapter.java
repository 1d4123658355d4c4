/*
 * Binds order rows, choosing the status label and action-button caption from the order status and
 * the "roles" preference. The "sell" role gets seller captions; any other role gets buyer
 * captions, and the button is hidden for the transfer and completed states. Each bind also loads
 * the cover with density-scaled rounded corners and fills the title, prices, installment flag,
 * date, location, deposit and total.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.ui.bean.MyOrderBean;
import com.hjq.usedcar.utils.UserPreference;

/*****************************************************************
 *     我的订单列表适配器     *
 ****************************************************************/
public class MyOderListAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {
    private Context context;
    public MyOderListAdapter(Context context) {
        super(R.layout.item_my_order);
        this.context = context;
    }

    /**
     * Rebinds every row without changing the data, so convert reads the roles preference again.
     */
    public  void freshAdapter(){

        notifyDataSetChanged();

    }
    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean item) {
        helper.setText(R.id.tv_order_num,"订单编号："+item.getOorderNo());

        TextView tv_status = helper.getView(R.id.tv_order_status);
        TextView btnText = helper.getView(R.id.tv_btn);
        // 复用的条目可能之前隐藏过按钮
        btnText.setVisibility(View.VISIBLE);

        // Read from preferences on every bind and compared with equals, so it must not be null.
        String roles = UserPreference.getSettingString(context, "roles");
        if (roles.equals("sell")){
            // A status value not listed in either branch leaves both texts as the layout or an
            // earlier binding of the reused row left them.
            if (item.getStatus().equals("signContract")){
                tv_status.setText("待签合同");
                btnText.setText("上传合同");
            }else if (item.getStatus().equals("forCollection")){
                tv_status.setText("待收款");
                btnText.setText("收款");
            }else if (item.getStatus().equals("generationTransfer")){
                tv_status.setText("待过户");
                btnText.setText("提交信息");
            }else if (item.getStatus().equals("endingParagraph")){
                tv_status.setText("待收尾款");
                btnText.setText("收款");
            }else if (item.getStatus().equals("havempleted")){
                tv_status.setText("已完成");
                btnText.setText("查看");
            }

        }else {
            if (item.getStatus().equals("signContract")){
                tv_status.setText("待签合同");
                btnText.setText("查看");
            }else if (item.getStatus().equals("forCollection")){
                tv_status.setText("待付款");
                btnText.setText("付款");
            }else if (item.getStatus().equals("generationTransfer")){
                tv_status.setText("待过户");
                // A buyer has no action while the transfer is pending, so the button is removed
                // from the layout.
                btnText.setVisibility(View.GONE);
            }else if (item.getStatus().equals("endingParagraph")){
                tv_status.setText("待付尾款");
                btnText.setText("付款");
            }else if (item.getStatus().equals("havempleted")){
                tv_status.setText("已完成");
                btnText.setVisibility(View.GONE);
            }

        }
        // 5 dp is converted to pixels using screen density; at density 3.0 this gives a 15 px
        // corner radius.
        Glide.with(context).load(item.getCover()).transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()))).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getVehcileTitle());
        helper.setText(R.id.tv_money, item.getBeforehandPrice());
        // The down-payment text is always filled, but the branch below decides whether it is
        // visible.
        helper.setText(R.id.tv_sf_money, "首付" + item.getInstallmentMoney() + "万");
        // "0" marks an installment order and shows the down payment; any other value means full
        // payment and hides it. setGone's flag is true to show the view.
        if (item.getIsInstallment().equals("0")){
            helper.setText(R.id.tv_fq_status, "分期");
            helper.setGone(R.id.tv_sf_money, true);

        }else {
            helper.setText(R.id.tv_fq_status, "全款");
            helper.setGone(R.id.tv_sf_money, false);
        }


        // Produces the registration date, a bar, then province and city joined with no space
        // between them.
        helper.setText(R.id.tv_time, item.getRegisterDate() + "|" +item.getProvinceName() +item.getCityName());
        helper.setText(R.id.tv_dj, item.getDeposit());
        helper.setText(R.id.tv_zj, item.getTotalAmount());




    }
}
