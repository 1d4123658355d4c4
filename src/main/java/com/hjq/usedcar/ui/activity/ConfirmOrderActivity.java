/*
 * Screen for confirming a used-car order: the buyer picks a licensing city and a delivery address
 * in address dialogs, enters phones and a detailed address, and submits through upData. initData
 * loads the service fee, deposit, balance and total from ChangeFwfApi into the views. The refresh
 * button posts an edited fee through reCalculation, and its success calls initData again to reload
 * the amounts. The detailed address can also be filled by an EventBus "AddressBack" event, so
 * registration in initView must be matched by unregistering in onDestroy. upData reads the amounts
 * back from the text views, so it submits whatever the last load displayed.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.ChangeFwfApi;
import com.hjq.usedcar.http.request.UpDataOrderApi;
import com.hjq.usedcar.http.request.UpServicePriceApi;
import com.hjq.usedcar.http.response.ConfirmOrderInfoBean;
import com.hjq.usedcar.ui.bean.EventAll;
import com.hjq.usedcar.ui.dialog.AddressDialog;
import com.hjq.usedcar.utils.UserPreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 确认订单
 */
public final class ConfirmOrderActivity extends MyActivity {
    /**
     * View references, all looked up once in initView and used by the listeners and callbacks
     * below.
     */
    private TextView tv_spcs, tv_jfdz, tv_dj, tv_wk, tv_all_money, tv_generate, et_fwf, tv_reget, tv_fwf_name, tv_dj_name;
    private EditText et_xxdz, et_phone, et_phone_selltel;
    private ImageView iv_delete;
    private LinearLayout ll_local;

    /**
     * These default names preselect the province and city in the address dialogs; the user's picks
     * replace them and are what upData sends. The codes stay null until the user picks.
     */
    private String licensedProviceName = "山西省", licensedProviceCode, licensedCityName, licensedCityCode;
    /**
     * The delivery dialog starts preselected on 山西省 / 太原市, while the area name and code start as
     * null; only a pick in the dialog sets the codes that submission checks.
     */
    private String deliveryProviceName = "山西省", deliveryProviceCode, deliveryCityName = "太原市", deliveryCityCode, deliveryAreaName, deliveryAreaCode;


    @Override
    protected int getLayoutId() {
        return R.layout.confirm_order_activity;
    }

    @Override
    protected void initView() {
        // Registering here lets onEvent receive AddressBack events while the screen exists.
        EventBus.getDefault().register(this);
        tv_spcs = findViewById(R.id.tv_spcs);
        tv_jfdz = findViewById(R.id.tv_jfdz);
        tv_dj = findViewById(R.id.tv_dj);
        tv_wk = findViewById(R.id.tv_wk);
        tv_all_money = findViewById(R.id.tv_all_money);
        tv_generate = findViewById(R.id.tv_generate);
        et_xxdz = findViewById(R.id.et_xxdz);
        et_fwf = findViewById(R.id.et_fwf);
        iv_delete = findViewById(R.id.iv_delete);
        ll_local = findViewById(R.id.ll_local);
        tv_reget = findViewById(R.id.tv_reget);
        tv_fwf_name = findViewById(R.id.tv_fwf_name);
        tv_dj_name = findViewById(R.id.tv_dj_name);
        et_phone = findViewById(R.id.et_phone);
        et_phone_selltel = findViewById(R.id.et_phone_selltel);
        // Prefilled from the sellerTel string, and later sent as contactsMobile rather than as
        // sellerTel.
        et_phone_selltel.setText(getString("sellerTel"));
        //上牌城市
        tv_spcs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps only province and city for licensing; the area values it
                // receives are dropped.
                new AddressDialog.Builder(getContext())
                        .setProvince(licensedProviceName)
                        .setIgnoreArea()
                        .setListener((dialog, province, city, area, provinceCode, cityCode, areaCode) -> {
                            // For example, picking 山西省 and 太原市 shows "山西省 太原市".
                            String addressSpcs = province + " " + city;
                            licensedProviceName = province;
                            // Storing the code makes licensedProviceCode non-null, which the
                            // submit check needs.
                            licensedProviceCode = provinceCode;
                            licensedCityName = city;
                            licensedCityCode = cityCode;
                            tv_spcs.setText(addressSpcs);
                        })
                        .show();
            }
        });
        //交付地址
        tv_jfdz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopening preselects the previous pick, or the defaults on first use.
                new AddressDialog.Builder(getContext())
                        .setProvince(deliveryProviceName)
                        .setCity(deliveryCityName)
                        .setListener((dialog, province, city, area, provinceCode, cityCode, areaCode) -> {
                            // The displayed text joins all three levels with spaces, and all six
                            // names and codes are kept for upData.
                            String addressJfdz = province + " " + city + " " + area;
                            deliveryProviceName = province;
                            deliveryProviceCode = provinceCode;
                            deliveryCityName = city;
                            deliveryCityCode = cityCode;
                            deliveryAreaName = area;
                            deliveryAreaCode = areaCode;

                            tv_jfdz.setText(addressJfdz);

                        })
                        .show();
            }
        });

        //服务费文本变化
        et_fwf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both branches hide iv_delete; only tv_reget's style changes: blue text and
                // border when the fee has text, gray when it is empty.
                if (editable.length() > 0) {
                    iv_delete.setVisibility(View.GONE);
                    tv_reget.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_blue));
                    tv_reget.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_blue_white));
                } else {
                    iv_delete.setVisibility(View.GONE);
                    tv_reget.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_gray));
                    tv_reget.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_gray_white));
                }
            }
        });

        //删除
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires afterTextChanged with empty text, which turns tv_reget
                // gray.
                et_fwf.setText("");
                iv_delete.setVisibility(View.GONE);
            }
        });
        //刷新
        tv_reget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int charge;
                // Empty, non-integer or out-of-range text such as "", "1.5" or "abc" becomes 0 and
                // gets the toast; "-3" parses but also fails the check below.
                try {
                    charge = Integer.valueOf(et_fwf.getText().toString());
                } catch (NumberFormatException e) {
                    charge = 0;
                }
                if (charge > 0) {
                    // The raw text is sent, not the parsed number, so "007" passes the check as 7
                    // but is posted as "007".
                    reCalculation(et_fwf.getText().toString());
                } else {
                    toast("请最少输入1");
                }
            }
        });
        //地址
        ll_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here reads an activity result; onEvent fills et_xxdz when an AddressBack
                // event arrives.
                Intent intent = new Intent(getContext(), LocalAddressActivity.class);
                getContext().startActivity(intent);
            }
        });
        //确认下单
        tv_generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure is toasted. The phone check
                // counts exactly 11 characters without checking that they are digits. The delivery
                // and licensing codes stay null until each dialog is used, even though default
                // names are set.
                if (et_phone.getText().toString().length() != 11) {
                    toast("手机号码填写错误");
                } else if (deliveryProviceCode == null) {
                    toast("交付地址未填写");
                } else if (licensedProviceCode == null) {
                    toast("上牌城市未填写");
                } else if (et_xxdz.getText().toString().equals("")) {
                    toast("详细地址未填写");
                } else {
                    upData();
                }

            }
        });
    }

    private void upData() {
        // The buyer phone comes from et_phone, sellerTel comes from the stored "phone" setting,
        // and deposit, balance and total are the strings last written by initData.
        EasyHttp.post((LifecycleOwner) getContext())
                .api(new UpDataOrderApi()
                        .setVehicleCode(getString("vehicleCode"))
                        .setDeliveryProviceName(deliveryProviceName)
                        .setDeliveryProviceCode(deliveryProviceCode)
                        .setDeliveryCityName(deliveryCityName)
                        .setDeliveryCityCode(deliveryCityCode)
                        .setDeliveryAreaName(deliveryAreaName)
                        .setDeliveryAreaCode(deliveryAreaCode)
                        .setLicensedProviceName(licensedProviceName)
                        .setLicensedProviceCode(licensedProviceCode)
                        .setLicensedCityName(licensedCityName)
                        .setLicensedCityCode(licensedCityCode)
                        .setBuyName(getString("buyName"))
                        .setSellerTel(UserPreference.getSettingString(getContext(), "phone"))
                        .setDeliveryAddress(et_xxdz.getText().toString())
                        .setServicePrice(et_fwf.getText().toString())
                        .setDeposit(tv_dj.getText().toString())
                        .setBalancePayment(tv_wk.getText().toString())
                        .setTotalAmount(tv_all_money.getText().toString())
                        .setBuyTel(et_phone.getText().toString())
                        .setcontactsMobile(et_phone_selltel.getText().toString())//对方来电
                )
                .request(new HttpCallback<HttpData<String>>((OnHttpListener) getContext()) {

            // On success the server message is shown and the screen closes.
            @Override
            public void onSucceed(HttpData<String> data) {
                toast(data.getMessage());
                finish();
            }

            @Override
            public void onFail(Exception e) {
                // Failures go only to HttpCallback's default handling.
                super.onFail(e);
            }
        });
    }

    //重新计算
    private void reCalculation(String Fwf) {
        // nowCharge carries the fee text exactly as typed.
        UpServicePriceApi api = new UpServicePriceApi()
                .setVehicleCode(getString("vehicleCode"))//车的id
                .setNowCharge(Fwf);
        EasyHttp.post((LifecycleOwner) getContext())
                .api(api)
                .request(new HttpCallback<HttpData<String>>((OnHttpListener) getContext()) {

            @Override
            public void onSucceed(HttpData<String> data) {
                // Shows the returned data as a toast, then reloads so that deposit, balance and
                // total match the new fee.
                toast(data.getData());
                initData();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    @Override
    protected void initData() {
        // Runs at startup and again after each successful recalculation, keyed by the same
        // vehicleCode string.
        ChangeFwfApi api = new ChangeFwfApi().setVehicleCode(getString("vehicleCode"));
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<ConfirmOrderInfoBean>>(this) {
            @Override
            public void onSucceed(HttpData<ConfirmOrderInfoBean> data) {
                // The fee and deposit labels embed the returned pre and preDepositCharge values in
                // parentheses after their titles.
                tv_fwf_name.setText("服务费(" + data.getData().getPre() + ")");
                // Writing the fee fires the text watcher, so tv_reget turns blue when the returned
                // fee is non-empty.
                et_fwf.setText(data.getData().getNowCharge());
                tv_dj_name.setText("定金(" + data.getData().getPreDepositCharge() + ")");
                tv_dj.setText(data.getData().getDepositCharge());
                tv_wk.setText(data.getData().getBalancePayment());
                tv_all_money.setText(data.getData().getCombined());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAll event) {
        // Only the AddressBack message sets the detailed address; any other message is ignored.
        if (event.getMessage().equals("AddressBack")) {
            et_xxdz.setText(event.getData());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so EventBus stops delivering to this destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
