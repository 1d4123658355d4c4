/*
 * Lets a user change the phone number bound to their registration. The old number is prefilled
 * from saved preferences. The countdown view requests a verification code, and the commit view
 * validates all three fields before posting the new number with the code through BindPhoneApi. The
 * bizUserId, idname and identityNo values read with getString are reused for both requests and
 * passed on to CarDealersTrueNameActivity when the bind succeeds, after which this screen closes.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.usedcar.R;
import com.hjq.usedcar.aop.SingleClick;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.helper.InputTextHelper;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.BindPhoneApi;
import com.hjq.usedcar.http.request.GetCarDealersCodeApi;
import com.hjq.usedcar.http.response.LoginBean;
import com.hjq.usedcar.utils.UserPreference;
import com.hjq.widget.view.CountdownView;

/**
 * 更改查询登记绑定手机号码
 */
public final class ChangeBindPhoneActivity extends MyActivity {

    /**
     * Code, current number and replacement number inputs; the current number is prefilled in
     * initView.
     */
    private EditText ed_code,et_old_phone,et_new_phone;
    private CountdownView mCountdownView;
    private TextView mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.tobecar_dealers_activity;
    }

    @Override
    protected void initView() {
        et_old_phone=findViewById(R.id.et_old_phone);
        et_new_phone=findViewById(R.id.et_new_phone);
        ed_code=findViewById(R.id.ed_code);
        mCountdownView=findViewById(R.id.tv_send_again);
        mCommitView=findViewById(R.id.tv_que);
        // This screen shares the dealer layout: it shows the old and new phone fields instead of
        // the single one.
        findViewById(R.id.et_register_phone).setVisibility(View.GONE);
        ((View) et_new_phone.getParent()).setVisibility(View.VISIBLE);

        // Both lines read the same preference, so the cursor lands at the end of the number just
        // shown in the field.
        et_old_phone.setText(UserPreference.getSettingString(getContext(), "phone"));
        et_old_phone.setSelection( (UserPreference.getSettingString(getContext(), "phone")).length());

        setOnClickListener(mCountdownView, mCommitView);

        ImmersionBar.setTitleBar(this, findViewById(R.id.tv_register_title));

        // Only the old-phone field is registered with the helper, so the new-phone and code fields
        // play no part in what it does to the commit view.
        InputTextHelper.with(this)
                .addView(et_old_phone)
                .setMain(mCommitView)
                .build();    }

    /**获取验证码*/
    private void getCode() {
        // Sends only the bizUserId and code type "9", not a phone number; success just shows a
        // toast and failures fall through to the base callback's handling.
        EasyHttp.post(this)
                .api(new GetCarDealersCodeApi()
                        .setbizUserId(getString("bizUserId"))
                        .setverificationCodeType("9")
                )
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                       toast("发送成功，请注意查收");
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }
    @Override
    protected void initData() {

    }

    @Override
    public boolean isSwipeEnable() {
        // Swipe-to-go-back is turned off for this screen.
        return false;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                // 指定键盘解决模式（默认解决底部被键盘遮挡的问题）
                .keyboardEnable(true);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Before a code is sent, only the old number is checked, and it must be exactly 11
        // characters; otherwise nothing is sent and the countdown does not start.
        if (view == mCountdownView && et_old_phone.getText().toString().length() != 11 ) {
            toast(R.string.common_phone_input_error);
            return;
        }
        // The countdown starts before the request returns, so it keeps running even if sending the
        // code fails.
        if (view == mCountdownView) {
            // 开始倒计时
            mCountdownView.start();
            getCode();
        }
        // The checks run in order (old number, new number, code) and the first failure shows a
        // toast and stops. For example, old and new numbers of 11 digits each with code "12345"
        // pass, but code "123456" is rejected because the code must be exactly 5 characters.
        if (view == mCommitView){
            if (et_old_phone.getText().toString().length() != 11){
                toast("手机号输入不正确");
                return;
            }
            if (et_new_phone.getText().toString().length() != 11){
                toast("手机号输入不正确");
                return;
            }
            if (ed_code.getText().toString().length() != 5){
                toast("验证码输入不正确");
                return;
            }

            // The new phone number goes with the code and bizUserId.
            EasyHttp.post(this)
                    .api(new BindPhoneApi()
                            .setphone(et_new_phone.getText().toString())
                            .setverificationCode(ed_code.getText().toString())
                            .setbizUserId(getString("bizUserId"))
                    )
                    .request(new HttpCallback<HttpData<LoginBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<LoginBean> data) {
                            // The identity values are forwarded to the next step, and finish()
                            // removes this screen so Back does not return to it.
                            Intent   intent = new Intent(getContext(),CarDealersTrueNameActivity.class);
                            intent.putExtra("bizUserId",getString("bizUserId"));
                            intent.putExtra("idname",getString("idname"));
                            intent.putExtra("identityNo",getString("identityNo"));

                            getContext().startActivity(intent);
                            finish();

                        }
                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });
        }

    }

}
