/*
 * Second login step: shows the phone number passed in as the "mobile" value, runs a resend
 * countdown, and checks a six-character code typed into the PhoneCode widget. A successful check
 * stores the returned tokens and user fields in UserPreference, sets the bearer Authorization
 * header from the stored token, and opens MainActivity. Clicking the countdown restarts the timer
 * and also calls initData to request a new code, so initData doubles as the resend request.
 */
package com.hjq.usedcar.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.CheckCodeApi;
import com.hjq.usedcar.http.request.GetCodeApi;
import com.hjq.usedcar.http.response.LoginBean;
import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.utils.UserPreference;
import com.hjq.usedcar.widget.phonecode.phonecode.PhoneCode;
import com.hjq.widget.view.CountdownView;

public class PhoneCodeMainActivity extends MyActivity {
    private Handler handler = new Handler();
    private CountdownView mCountdownView;
    private PhoneCode pc_1;
    private TextView tv_que, tv_register_send_phone;
    private String code, mobile;
    private Runnable runnable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_phone_code;
    }

    @Override
    protected void initView() {
        // Clears any earlier bearer token so the code requests go out without authorization.
        EasyConfig.getInstance().addHeader("Authorization", "");
        pc_1 = findViewById(R.id.pc_1);
        tv_que = findViewById(R.id.tv_que);
        mCountdownView = findViewById(R.id.tv_send_again);
        tv_register_send_phone = findViewById(R.id.tv_register_send_phone);
        tv_register_send_phone.setText("验证码已发送至" + getString("mobile"));
        mobile = getString("mobile");
        // The countdown starts as soon as the screen opens, and each click on it restarts it.
        mCountdownView.start();
        mCountdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountdownView.start();
                initData();
            }
        });
        tv_que.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = updata();
                // Only exactly six characters are sent to the server; for example "12345" gets a
                // toast and no request.
                if (code.length() == 6) {
                    checkSms(mobile, code);
                } else {
                    toast("验证码位数错误");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Sends the phone number by GET; success only shows a toast, and failure falls back to the
        // callback's default handling.
        GetCodeApi api = new GetCodeApi()
                .setPhone(mobile);

        EasyHttp.get(this)
                .api(api)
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

    private void checkSms(String mobile, String code) {
        CheckCodeApi api = new CheckCodeApi()
                .setPhone(mobile)
                .setCode(code);

        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<LoginBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        toast("登录成功");
                        // Every stored field is read from data.getData(), so a successful response
                        // must carry a LoginBean body.
                        UserPreference.setSettingString(getContext(), "accessToken", data.getData().getAccess_token());
                        UserPreference.setSettingString(getContext(), "refreshToken", data.getData().getRefresh_token());
                        UserPreference.setSettingString(getContext(), "phone", data.getData().getMobile());
                        UserPreference.setSettingString(getContext(), "userName", data.getData().getUserName());
                        UserPreference.setSettingString(getContext(), "roles", data.getData().getRoles());
                        // Marks the user as logged in alongside the stored tokens.
                        UserPreference.setSettingBoolean(getContext(), "isLogin", true);
                        // The header value is read back from preferences, so the token must be
                        // stored above first; an empty token leaves the header blank instead of
                        // sending "bearer " alone.
                        if (!UserPreference.getSettingString(getContext(), "accessToken").equals("")) {
                            EasyConfig.getInstance().addHeader("Authorization", "bearer " + UserPreference.getSettingString(getContext(), "accessToken"));
                        } else {
                            EasyConfig.getInstance().addHeader("Authorization", "");
                        }
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        // CLEAR_TOP lets an existing MainActivity in the task be reused with the
                        // activities above it closed, and finish removes this screen as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getContext().startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String updata() {
        // Returns whatever the PhoneCode widget currently holds; the caller checks its length.
        return pc_1.getPhoneCode();
    }
}
