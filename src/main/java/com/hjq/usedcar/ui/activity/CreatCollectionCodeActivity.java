/*
 * Shows one vehicle order and lets the user create a collection or payment code for it. The order
 * and vehicle identifiers come from the intent extras in initView, so initView must run before
 * initData posts the details request. setDetailsData fills the screen and the amount to pay. A
 * click then sends that amount to the code API and opens CodeActivity with the result. An EventBus
 * subscription, held from initView to onDestroy, closes the screen when an "sk_finish" message
 * arrives.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.CreateCodeApi;
import com.hjq.usedcar.http.request.OrderDetailsApi;
import com.hjq.usedcar.http.response.CodeBean;
import com.hjq.usedcar.http.response.OrderDetailsBean;
import com.hjq.usedcar.ui.bean.UpDataEvent;
import com.hjq.usedcar.utils.UserPreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CreatCollectionCodeActivity extends MyActivity{
    private ImageView iv_img;
    private TextView tv_title,tv_fq_status,tv_time,tv_money,tv_sf_money,tv_cjj,tv_fwf,tv_fwf_s,tv_wk,tv_pay_money,tv_create,tv_1;
    /**
     * oorderSeri and vehicleCode key both server requests. transactionType is chosen from the
     * stored role and is passed on to CodeActivity as "tt".
     */
    private String oorderSeri,vehicleCode,transactionType;

    @Override
    protected int getLayoutId() {
        return R.layout.create_collection_code_activity;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy, so a destroyed screen stops receiving events.
        EventBus.getDefault().register(this);
        oorderSeri = getString("oorderSeri");
        vehicleCode = getString("vehicleCode");
        tv_create = findViewById(R.id.tv_create);
        iv_img = findViewById(R.id.iv_img);
        tv_1 = findViewById(R.id.tv_1);
        tv_title = findViewById(R.id.tv_title);
        tv_fq_status = findViewById(R.id.tv_fq_status);
        tv_time = findViewById(R.id.tv_time);
        tv_money = findViewById(R.id.tv_money);
        tv_sf_money = findViewById(R.id.tv_sf_money);
        tv_cjj = findViewById(R.id.tv_cjj);
        tv_fwf = findViewById(R.id.tv_fwf);
        tv_fwf_s = findViewById(R.id.tv_fwf_s);
        tv_wk = findViewById(R.id.tv_wk);
        tv_pay_money = findViewById(R.id.tv_pay_money);
        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creatCode();
            }
        });
        // Only the exact role "sell" gets the collection-code wording and transactionType "sell".
        // Any other role gets the payment-code wording and "no".
        String s = UserPreference.getSettingString(getContext(),"roles");
        if (s.equals("sell")){
            setTitle("生成收款码");
            transactionType = "sell";
            tv_1.setText("收款金额");
            tv_create.setText("生成收款码");
        }else {
            setTitle("生成付款码");
            transactionType = "no";
            tv_1.setText("付款金额");
            tv_create.setText("生成付款码");
        }
    }

    /**
     * The price sent is whatever tv_pay_money shows, so nothing is sent before setDetailsData has
     * filled it with the order amount.
     */
    private void creatCode(){
        // The amount stays empty until order details load, or if the server sent an empty amount.
        // A click in that state does nothing.
        if (tv_pay_money.getText().toString().equals("")){
            return;
        }
        // The price is the amount on screen. "type" and "fwf" are forwarded straight from the
        // intent extras, and the pay method is always "1".
        EasyHttp.post(this).api(new CreateCodeApi()
                .setBizOrderNo(oorderSeri)
                .setPric(tv_pay_money.getText().toString())
                .setType(getString("type"))
                .setservicePrice(getString("fwf"))
                .setVehicleCode(vehicleCode)
                .setpayMethodStr("1")

        ).request(new HttpCallback<HttpData<CodeBean>>(this) {
            @Override
            public void onSucceed(HttpData<CodeBean> data) {

                // The amount is read again from the view, so CodeActivity shows the same value
                // that was sent. This screen stays open behind it until "sk_finish" is posted.
                Intent intent = new Intent(getContext(),CodeActivity.class);
                intent.putExtra("base",data.getData().getImgBase64());
                intent.putExtra("amount",tv_pay_money.getText().toString());
                intent.putExtra("orderNo",data.getData().getOrderNo());
                intent.putExtra("type",getString("type"));
                intent.putExtra("tt",transactionType);
                startActivity(intent);

            }

            // Only the default failure handling runs; nothing is retried and the screen is left
            // unchanged.
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });

    }
    /**
     * Delivered on the main thread, since finish() must run there. Messages other than "sk_finish"
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpDataEvent event) {
        if (event.getMessgae().equals("sk_finish")){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Its result is the only thing that fills tv_pay_money, so creatCode stays inert until
        // this request succeeds.
        EasyHttp.post(this).api(new OrderDetailsApi()
                .setOorderSeri(oorderSeri)
                .setvehicleCode(vehicleCode)).request(new HttpCallback<HttpData<OrderDetailsBean>>(this) {
            @Override
            public void onSucceed(HttpData<OrderDetailsBean> data) {
                setDetailsData(data.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    private void setDetailsData(OrderDetailsBean bean){
        // Converts a 5dp corner radius to pixels for the device, e.g. 10px at a display density of
        // 2.0.
        Glide.with(getContext()).load(bean.getCover()).transform(new RoundedCorners((int) TypedValue.
                applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics()))).into(iv_img);
        tv_title.setText(bean.getVehcileTitle());
        // "0" is shown as installment and makes the down-payment line visible. Any other value is
        // shown as full payment and hides that line.
        if (bean.getIsInstallment().equals("0")){
            tv_fq_status.setText("分期");
            tv_sf_money.setVisibility(View.VISIBLE);
        }else {
            tv_fq_status.setText("全款");
            tv_sf_money.setVisibility(View.GONE);
        }
        // Joins the register date, a "|" and then province and city, with no separator between the
        // two place names.
        tv_time.setText(bean.getRegisterDate()+"|"+bean.getProvinceName()+bean.getCityName());
        tv_money.setText(bean.getBeforehandPrice());
        tv_sf_money.setText("首付"+bean.getInstallmentMoney()+"万");
        tv_cjj.setText(bean.getDeposit());
        tv_fwf.setText(bean.getServicePrice());
        tv_fwf_s.setText("("+bean.getPre()+"%"+")");
        tv_wk.setText("尾款"+bean.getBalancePayment()+"元，3天内付清");
        // A "type" extra of "1" charges despotFinalPrice. Any other value charges the balance
        // payment.
        if (getString("type").equals("1")){
            tv_pay_money.setText(bean.getDespotFinalPrice());
        }else {
            tv_pay_money.setText(bean.getBalancePayment());
        }
    }


}
