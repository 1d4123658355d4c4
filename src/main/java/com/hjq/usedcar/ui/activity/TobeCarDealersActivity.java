/*
 * Lets a user confirm a phone number as the first step toward becoming a car dealer. The phone
 * field is prefilled from the stored "phone" preference. The countdown button checks for an
 * 11-character number, starts its timer and requests a code of type "9" through getCode. The
 * confirm button posts the phone, the typed code and bizUserId to BindPhoneApi. On success it
 * passes the bizUserId, idname and identityNo strings read through getString to
 * CarDealersTrueNameActivity and closes itself, so Back does not return to this step.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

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

public final class TobeCarDealersActivity extends MyActivity {
    private EditText mPhoneView;
    private EditText ed_code;
    /**
     * Serves as the send-code button, and is also one of the views routed to onClick.
     */
    private CountdownView mCountdownView;
    private TextView tv_ty1;
    private TextView mCommitView;
    private AppCompatCheckBox checkbox;
    @Override
    protected int getLayoutId() {
        return R.layout.tobecar_dealers_activity;
    }
    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.et_register_phone);
        ed_code = findViewById(R.id.ed_code);
        mCountdownView = findViewById(R.id.tv_send_again);
        mCommitView = findViewById(R.id.tv_que);
        checkbox = findViewById(R.id.checkbox);
        tv_ty1 = findViewById(R.id.tv_ty1);
        mPhoneView.setText(UserPreference.getSettingString(getContext(),"phone"));
        // Passing the text length as the selection index puts the cursor after the last digit of
        // the prefilled number.
        mPhoneView.setSelection(UserPreference.getSettingString(getContext(),"phone").length());
        // Both views share this activity's onClick, which tells them apart by reference rather
        // than by id.
        setOnClickListener(mCountdownView, mCommitView);

        tv_ty1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rule page with "3" in the "type" extra; what that value selects is
                // decided inside RuleActivity.
                Intent intent = new Intent(getContext(),RuleActivity.class);
                intent.putExtra("type","3");
                getContext().startActivity(intent);
            }
        });

        // 给这个 View 设置沉浸式
        ImmersionBar.setTitleBar(this, findViewById(R.id.tv_register_title));
        // Registers the phone field as the watched input and the confirm view as the main view of
        // InputTextHelper.
        InputTextHelper.with(this)
                .addView(mPhoneView)
                .setMain(mCommitView)
                .build();
    }


    @Override
    protected void initData() {

    }

    /**
     * {@link View.OnClickListener}
     */

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the length is checked, so any 11-character text passes; 10 or 12 characters show
        // the error toast and leave the timer idle.
        if (view == mCountdownView) {
            if (mPhoneView.getText().toString().length() != 11) {
                toast(R.string.common_phone_input_error);
                return;
            }
            // The timer starts before the request is sent, so it keeps counting even if getCode
            // later fails.
            mCountdownView.start();
            getCode();
        }
        if (view == mCommitView) {
            if (mPhoneView.getText().toString().length() != 11) {
                toast("手机号输入不正确");
                return;
            }
            // The bizUserId sent here is the same getString value that is later forwarded to the
            // next screen.
            EasyHttp.post(this)
                    .api(new BindPhoneApi()
                            .setphone(mPhoneView.getText().toString())
                            .setverificationCode(ed_code.getText().toString())
                            .setbizUserId(getString("bizUserId"))

                    )
                    .request(new HttpCallback<HttpData<LoginBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<LoginBean> data) {
                            Intent intent = new Intent(getContext(),CarDealersTrueNameActivity.class);
                            intent.putExtra("bizUserId",getString("bizUserId"));
                            intent.putExtra("idname",getString("idname"));
                            intent.putExtra("identityNo",getString("identityNo"));
                            getContext().startActivity(intent);
                            // Finishing after starting the next screen removes this one from the
                            // back stack once the phone is bound.
                            finish();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });

        }
    }


    private void getCode(){
        // Sends the phone and bizUserId with code type "9"; success only shows a toast, and
        // failures fall back to the default HttpCallback handling.
        EasyHttp.post(this)
                .api(new GetCarDealersCodeApi().setphone(mPhoneView.getText().toString()).setbizUserId(getString("bizUserId")).setverificationCodeType("9"))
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
    /**
     * keyboardEnable makes ImmersionBar adjust the layout when the soft keyboard opens, so the
     * input fields stay reachable.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .keyboardEnable(true);
    }
    /**
     * Reports to the base activity that swipe is not enabled for this screen.
     */
    @Override
    public boolean isSwipeEnable() {
        return false;
    }
}
