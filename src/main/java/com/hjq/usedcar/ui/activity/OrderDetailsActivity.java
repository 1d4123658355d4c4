/*
 * Shows one order's details and drives the next step of the trade for the current user. initView
 * reads the order serial and vehicle code, binds the views and registers with EventBus. initData
 * posts an order-details request, and setDetailsData maps the result onto texts, an image and the
 * label of one action button, then caches the price fields that later payment calls send. The
 * button's click handler dispatches on the stored role and on the label the button shows, opening
 * contract, collection or transfer screens, a payment-method dialog, or requesting a final-payment
 * code. The details reload on every onResume and whenever an Event with message "scht" arrives.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.CreateCodeApi;
import com.hjq.usedcar.http.request.OrderDetailsApi;
import com.hjq.usedcar.http.response.CardBean;
import com.hjq.usedcar.http.response.CodeBean;
import com.hjq.usedcar.http.response.OrderDetailsBean;
import com.hjq.usedcar.ui.bean.Event;
import com.hjq.usedcar.ui.bean.UpDataEvent;
import com.hjq.usedcar.ui.dialog.SelectPayWayDialog;
import com.hjq.usedcar.utils.UserPreference;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    desc   : 订单详情
 */
public final class OrderDetailsActivity extends MyActivity {

    /**
     * Detail views bound in initView and refilled by setDetailsData on each successful load.
     */
    private TextView tv_title;
    private TextView tv_money;
    private TextView tv_sf_money;
    private TextView tv_fq_status;
    private TextView tv_time;
    private TextView tv_cybh;
    private TextView tv_cjj;
    private TextView tv_fwf;
    private TextView tv_dj;
    private TextView tv_wk;
    private TextView tv_hj;
    private TextView tv_spcs;
    private TextView tv_jfdz;
    private TextView tv_ddbh;
    private TextView tv_xdsj;
    private TextView tv_btn;
    private TextView tv_left;
    private ImageView iv_img;

    /**
     * Set from getBuyTel in setDetailsData and passed as the "buyname" extra to
     * ChangeOwnerActivity.
     */
    private String buyname;  //再次给卖家上传资料需要



    /**
     * Derived in setDetailsData and read only by the WeChat choice in showDialogPay. They stay
     * null until the first successful load.
     */
    String bizOrderNo;
    String bizUserId;
    String amount;
    private IWXAPI api;
    /**
     * A new dialog is built on each 付款 tap.
     */
    private SelectPayWayDialog mSelectBankDialog;



    @Override
    protected int getLayoutId() {
        return R.layout.order_details_activity;
    }

    private TextView tv_status;
    private TextView tv_buy_info;
    /**
     * Both are read through getString in initView, and they key every request and every screen
     * started from here.
     */
    private String oorderSeri;
    private String vehicleCode;
    @Override
    protected void initView() {

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Paired with unregister in onDestroy. The onEvent subscriber below receives nothing
        // without it.
        EventBus.getDefault().register(this);
        oorderSeri = getString("oorderSeri");
        vehicleCode=getString("vehicleCode");
        tv_left=findViewById(R.id.tv_left);
        tv_status=findViewById(R.id.tv_status);
        tv_buy_info=findViewById(R.id.tv_buy_info);
        tv_title=findViewById(R.id.tv_title);
        tv_money=findViewById(R.id.tv_money);
        tv_sf_money=findViewById(R.id.tv_sf_money);
        tv_fq_status=findViewById(R.id.tv_fq_status);
        tv_time=findViewById(R.id.tv_time);
        tv_cybh=findViewById(R.id.tv_cybh);
        tv_cjj=findViewById(R.id.tv_cjj);
        tv_fwf=findViewById(R.id.tv_fwf);
        tv_dj=findViewById(R.id.tv_dj);
         tv_wk=findViewById(R.id.tv_wk);
         tv_hj=findViewById(R.id.tv_hj);
         tv_spcs=findViewById(R.id.tv_spcs);
        tv_jfdz=findViewById(R.id.tv_jfdz);
         tv_ddbh=findViewById(R.id.tv_ddbh);
         tv_xdsj=findViewById(R.id.tv_xdsj);
         iv_img=findViewById(R.id.iv_img);
        tv_btn=findViewById(R.id.tv_btn);
        // Visible only in the buyer's forCollection state. It opens CheckImgActivity with type
        // "ht" for this order.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), CheckImgActivity.class);
                intent.putExtra("type","ht");
                intent.putExtra("oorderSeri",oorderSeri);
                getActivity().startActivity(intent);
            }
        });
        // The action depends on two things: the "roles" setting, read at tap time, and the
        // button's current text, which setDetailsData sets from the order status. A label changed
        // in setDetailsData but not here makes the tap do nothing.
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (UserPreference.getSettingString(getContext(), "roles").equals("sell")) {
                        //卖车人

                        if(tv_btn.getText().toString().equals("上传合同")) {
                            Intent intent=new Intent(getContext(),UpHtActivity.class);
                            intent.putExtra("oorderSeri",oorderSeri);
                            getActivity().startActivity(intent);
                        }else if(tv_btn.getText().toString().equals("收款")){
                            // Passes the service fee cached by the latest load, with type "1".
                            Intent intent2=new Intent(getContext(),CreatCollectionCodeActivity.class);
                            intent2.putExtra("oorderSeri",oorderSeri);
                            intent2.putExtra("vehicleCode",vehicleCode);
                            intent2.putExtra("fwf",fwf);
                            intent2.putExtra("type","1");
                            getActivity().startActivity(intent2);
                        }else if(tv_btn.getText().toString().equals("提交资料")){
                            Intent intent=new Intent(getContext(),ChangeOwnerActivity.class);
                            intent.putExtra("oorderSeri",oorderSeri);
                            intent.putExtra("vehicleCode",vehicleCode);
                            // buyname holds the buyer phone number taken from the latest load.
                            intent.putExtra("buyname",buyname);
                            getActivity().startActivity(intent);
                        }else if(tv_btn.getText().toString().equals("收尾款")){

                            // Requests a payment code for the balance with type "2", payMethodStr
                            // "1", and the price read back from tv_money, which holds
                            // getBeforehandPrice as text. On success CodeWkActivity receives the
                            // returned image, amount and order number plus the cached price
                            // fields.
                            EasyHttp.post((LifecycleOwner) getContext())
                                    .api(new CreateCodeApi()
                                            .setBizOrderNo(oorderSeri)
                                            .setPric(tv_money.getText().toString())
                                            .setType("2")
                                            .setVehicleCode(vehicleCode).setpayMethodStr("1"))
                                    .request(new HttpCallback<HttpData<CodeBean>>((OnHttpListener) getContext()) {

                                        @Override
                                        public void onSucceed(HttpData<CodeBean> data) {
                                            Intent intent2=new Intent(getContext(), CodeWkActivity.class);
                                            intent2.putExtra("base",data.getData().getImgBase64());
                                            intent2.putExtra("amount",data.getData().getAmount());
                                            intent2.putExtra("orderNo",data.getData().getOrderNo()) ;
                                            intent2.putExtra("type","2");
                                            intent2.putExtra("tt","sell");
                                            intent2.putExtra("fwf",fwf);
                                            intent2.putExtra("dj",dj);
                                            intent2.putExtra("pre",pre);
                                            intent2.putExtra("wk",wk);
                                            intent2.putExtra("hj",hj);
                                            intent2.putExtra("dj_pre",dj_pre);
                                            intent2.putExtra("despotFinalPrice",despotFinalPrice);
                                            startActivity(intent2);
                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                            super.onFail(e);
                                        }
                                    });
                        }else if(tv_btn.getText().toString().equals("查看")){

                        }
                    } else {
                    //买车人
                        if(tv_btn.getText().toString().equals("查看")){

                        }else if(tv_btn.getText().toString().equals("付款")){
                            // "1" is the only payType for which showDialogPay shows anything.
                            showDialogPay("1");
                        }else if(tv_btn.getText().toString().equals("查看")){

                        }else if(tv_btn.getText().toString().equals("付尾款")){

                            // Same request and same extras as the seller's 收尾款 branch above. Keep
                            // the two in step when changing either.
                            EasyHttp.post((LifecycleOwner) getContext())
                                    .api(new CreateCodeApi()
                                            .setBizOrderNo(oorderSeri)
                                            .setPric(tv_money.getText().toString())
                                            .setType("2")
                                            .setVehicleCode(vehicleCode).setpayMethodStr("1"))
                                    .request(new HttpCallback<HttpData<CodeBean>>((OnHttpListener) getContext()) {

                                        @Override
                                        public void onSucceed(HttpData<CodeBean> data) {

                                            Intent intent2=new Intent(getContext(), CodeWkActivity.class);
                                            intent2.putExtra("base",data.getData().getImgBase64());
                                            intent2.putExtra("amount",data.getData().getAmount());
                                            intent2.putExtra("orderNo",data.getData().getOrderNo()) ;
                                            intent2.putExtra("type","2");
                                            intent2.putExtra("tt","sell");
                                            intent2.putExtra("fwf",fwf);
                                            intent2.putExtra("dj",dj);
                                            intent2.putExtra("wk",wk);
                                            intent2.putExtra("pre",pre);
                                            intent2.putExtra("hj",hj);
                                            intent2.putExtra("dj_pre",dj_pre);
                                            intent2.putExtra("despotFinalPrice",despotFinalPrice);
                                            startActivity(intent2);
                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                            super.onFail(e);
                                        }
                                    });
                        }
                    }
            }
        });
    }

    /**
     * Offers three choices (scan code, WeChat, Alipay) with ids "1" to "3" in the CardBean's first
     * field, read back through getBankCardNo. Only payType "1" shows the dialog; any other value
     * does nothing. The picked id selects CreatCollectionCodeActivity with type "1", the WeChat
     * mini program, or the Alipay request.
     */
    private void showDialogPay(String payType){
        List<CardBean> list = new ArrayList<>();
        list.add(new CardBean("1", "扫码付款", false));
        list.add(new CardBean("2", "微信支付", false));
        list.add(new CardBean("3", "支付宝", false));
        if (payType.equals("1")) {
            mSelectBankDialog = new SelectPayWayDialog(this);
            mSelectBankDialog.setData("1", list, bean -> {
                if (bean.getBankCardNo().equals("1")) {//扫码付款
                    Intent intent2 = new Intent(getContext(), CreatCollectionCodeActivity.class);
                    intent2.putExtra("oorderSeri", oorderSeri);
                    intent2.putExtra("vehicleCode", vehicleCode);
                    intent2.putExtra("fwf", fwf);
                    intent2.putExtra("type", "1");
                    getActivity().startActivity(intent2);
                } else if (bean.getBankCardNo().equals("2")) {//微信支付
                    // Sends payment type "2" and the amount computed in setDetailsData as deposit
                    // plus service fee.
                    payWechat(bizOrderNo, amount, bizUserId, "2",vehicleCode);
                } else if (bean.getBankCardNo().equals("3")) {//支付宝
                    payAli();
                }
            });
            mSelectBankDialog.show();
        }
    }

    /**
     * Price strings cached by setDetailsData. The payment requests and the CodeWkActivity extras
     * read them, so they always reflect the last successful load.
     */
    private String fwf;
    private String hj;
    private String wk;
    private String dj;
    private String pre;

    private String dj_pre;
    private String despotFinalPrice;

    /**
     * Opens a WeChat mini program in release mode, with the values joined into the page path as a
     * query string. For example, userId "LYSYC-M", orderNo "S1", amount "1500", type "2" and code
     * "V1" give
     * /pages/h5_pay/login2?bizUserId=LYSYC-M&bizOrderNo=S1&amount=1500&type=2&vehicleCode=V1.
     */
    private void payWechat(String orderNo, String payAmount, String userId, String payType,String code) {
        toast("微信支付");
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            req.path = "/pages/h5_pay/login2?bizUserId=" + userId + "&bizOrderNo=" + orderNo + "&amount=" + payAmount + "&type=" + payType+"&vehicleCode="+code;

            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);

    }

    /**
     * 支付宝
     */
    private void payAli() {
        // Requests an Alipay order with type "1", payMethodStr "2", despotFinalPrice as the price
        // and fwf as the service price. The returned payInfo string is opened as a VIEW intent
        // URI, so whichever installed app handles that URI takes over.
        EasyHttp.post(this)
                .api(new CreateCodeApi()
                        .setBizOrderNo(oorderSeri)
                        .setPric(despotFinalPrice)
                        .setType("1")
                        .setservicePrice(fwf)
                        .setVehicleCode(vehicleCode).setpayMethodStr("2"))
                .request(new HttpCallback<HttpData<CodeBean>>(OrderDetailsActivity.this) {

                    @Override
                    public void onSucceed(HttpData<CodeBean> data) {

                        // An empty payInfo leaves nothing to open, so the request stops with a
                        // toast.
                        if (data.getData().getPayInfo().equals("")) {
                            toast("调起支付宝错误，请退出后重试");
                            return;
                        }

                        Intent action = new Intent();
                        action.setAction(Intent.ACTION_VIEW);
                        action.setData(Uri.parse(data.getData().getPayInfo()));
                        // startActivity throws when no installed app handles the URI; catching it
                        // keeps the screen open and tells the user.
                        try {
                            startActivity(action);
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("调起支付宝错误，请退出后重试");
                        }



                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });
    }

    /**
     * Reloads whenever the screen returns to the foreground, for example after the upload or
     * payment screens close. It then posts UpDataEvent "1" for any other subscribers.
     */
    @Override
    protected void onResume() {
        initData();
        EventBus.getDefault().post(new UpDataEvent("1"));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Only the "scht" message triggers a reload; any other message
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event messageEvent) {
        if (messageEvent.getMessgae().equals("scht")){
            initData();
        }
    }

    /**
     * Sends the serial and vehicle code. On success the bean goes to setDetailsData, which also
     * handles a null bean.
     */
    @Override
    protected void initData() {

        EasyHttp.post(this)
                .api(new OrderDetailsApi().setOorderSeri(oorderSeri).setvehicleCode(vehicleCode))
                .request(new HttpCallback<HttpData<OrderDetailsBean>>(this) {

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

    private void setDetailsData(OrderDetailsBean detailsBean){

        // Reset on each load; only the buyer's forCollection branch shows it again. The action
        // button shows unless this load's status hides it.
        tv_left.setVisibility(View.GONE);
        tv_btn.setVisibility(View.VISIBLE);

        // A null payload is treated as a cancelled order, and the screen closes before any field
        // is read.
        if(detailsBean == null){
            toast("该订单已取消");
            finish();
            return;
        }
        // Status-to-label mapping for each role. An unknown status clears the status text but
        // leaves the button label from the previous load.
        if (UserPreference.getSettingString(getContext(), "roles").equals("sell")) {
            //卖车人
            if(detailsBean.getStatus().equals("signContract")){
                tv_btn.setText("上传合同");
                tv_status.setText("待签合同");
            }

            else if(detailsBean.getStatus().equals("forCollection")){
                tv_btn.setText("收款");
                tv_status.setText("待收款");
            }
            else if(detailsBean.getStatus().equals("generationTransfer")){
                tv_btn.setText("提交资料");
                tv_status.setText("待过户");
            }
            else if(detailsBean.getStatus().equals("endingParagraph")){
                tv_btn.setText("收尾款");
                tv_status.setText("待收尾款");
            }
            else if(detailsBean.getStatus().equals("havempleted")){
                // Completed orders hide the button. The reset at the top shows it again if a later
                // load brings another status.
                tv_btn.setVisibility(View.GONE);
                tv_status.setText("已完成");

            }
            else {
                tv_status.setText("");
            }

        } else {
            //买车人
            if(detailsBean.getStatus().equals("signContract")){
                // The buyer has no action while the contract is being signed, so the button is
                // hidden.
                tv_btn.setVisibility(View.GONE);
                tv_status.setText("待签合同");
            }

            else if(detailsBean.getStatus().equals("forCollection")){
                // The contract-view link appears only here, next to the 付款 button.
                tv_left.setVisibility(View.VISIBLE);
                tv_btn.setText("付款");
                tv_status.setText("待付款");
            }
            else if(detailsBean.getStatus().equals("generationTransfer")){
                // The buyer has no action during transfer either.
                tv_btn.setVisibility(View.GONE);
                tv_status.setText("待过户");
            }
            else if(detailsBean.getStatus().equals("endingParagraph")){
                tv_btn.setText("付尾款");
                tv_status.setText("待付尾款");
            }
            else if(detailsBean.getStatus().equals("havempleted")){
                tv_btn.setVisibility(View.GONE);
                tv_status.setText("已完成");

            }
            else {
                tv_status.setText("");
            }
        }
        buyname=detailsBean.getBuyTel();
        tv_buy_info.setText("购车人:"+detailsBean.getBuyName()+" "+detailsBean.getBuyTel());

        // The corner radius is 5dp converted to pixels; at density 3.0 this is 15 px.
        Glide.with(getContext()).load(detailsBean.getCover()).transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,getContext().getResources().getDisplayMetrics()))).into(iv_img);
        tv_title.setText(detailsBean.getVehcileTitle());
        // Kept as raw text because the 收尾款 and 付尾款 requests read the price back from this view.
        tv_money.setText(""+detailsBean.getBeforehandPrice());
        // The down payment is shown with a 万 suffix.
        tv_sf_money.setText("首付"+detailsBean.getInstallmentMoney()+"万");
        // isInstallment "0" shows 分期 together with the down-payment line. Any other value shows 全款
        // and hides that line.
        if (detailsBean.getIsInstallment().equals("0"))//是否分期 0/1
        {
            tv_fq_status.setText("分期");
            tv_sf_money.setVisibility(View.VISIBLE);
        }else{
            tv_fq_status.setText("全款");
            tv_sf_money.setVisibility(View.GONE);
        }
        tv_time.setText(detailsBean.getRegisterDate()+"|"+detailsBean.getProvinceName()+detailsBean.getCityName());
        tv_cybh.setText(detailsBean.getVehicleCode());
        // The same beforehand price times 10000, in 元; for example 12.5 becomes 125000.0元, since
        // the Double keeps its ".0".
        tv_cjj.setText(Double.valueOf(detailsBean.getBeforehandPrice())*10000+"元");//车辆现价
        tv_fwf.setText(detailsBean.getServicePrice()+"元");
        tv_dj.setText(detailsBean.getDeposit()+"元");
        tv_wk.setText(detailsBean.getBalancePayment()+"元");//尾款
        tv_hj.setText(detailsBean.getTotalAmount());
        tv_spcs.setText(detailsBean.getLicensedCityName()); //车籍
        tv_jfdz.setText(detailsBean.getDeliveryAddress());
        tv_ddbh.setText(detailsBean.getOorderNo());
        tv_xdsj.setText(detailsBean.getCreateTime());

        // Cached for the payment requests and the CodeWkActivity extras sent by the button
        // handler.
        fwf=detailsBean.getServicePrice();
        dj=detailsBean.getDeposit();
        wk=detailsBean.getBalancePayment();
        hj=detailsBean.getTotalAmount();
        pre=detailsBean.getPre();


        despotFinalPrice=detailsBean.getDespotFinalPrice();
        dj_pre=detailsBean.getPreDeposit();

        bizOrderNo = detailsBean.getOorderSeri();
        // A fixed prefix plus the contact mobile; payWechat sends this as bizUserId.
        bizUserId = "LYSYC-" + detailsBean.getContactsMobile();

        //支付金额就是定金+包含的service

        BigDecimal depositAndService = new BigDecimal(detailsBean.getDeposit()).add(new BigDecimal(detailsBean.getServicePrice()));

        // Deposit and service fee are added as BigDecimal so decimal strings add exactly;
        // "1000.50" plus "200.25" gives "1200.75". A null or non-numeric string in either field
        // throws here, after the views are already filled.
        amount = String.valueOf(depositAndService);


    }

}
