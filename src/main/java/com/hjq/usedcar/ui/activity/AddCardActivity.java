/*
 * Drives the add-bank-card screen, where the user enters a card number, name, phone and SMS code,
 * requests the code, and submits them to be checked against the stored bizUserId. initView wires
 * the fields, and four text watchers switch the submit button between an active state (showBlue)
 * and an inert state (showGray). Each of those two methods installs its own click listener on the
 * button. The countdown button is routed through onClick to getCode, which sends the card details
 * to request the code. initData runs again on every onResume; it asks the server whether the
 * agreement is signed and stores IsSignContract and url, which the submit check and the agreement
 * links read. Submitting goes ahead only when the phone has 11 characters, the code has 6 and the
 * agreement is signed, and a successful check closes the screen.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.usedcar.R;
import com.hjq.usedcar.aop.SingleClick;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.helper.InputTextHelper;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetCardCodeApi;
import com.hjq.usedcar.http.request.GetCheckCardCodeApi;
import com.hjq.usedcar.http.request.IsSignContractApi;
import com.hjq.usedcar.http.response.IsSignContractBean;
import com.hjq.usedcar.http.response.LoginBean;
import com.hjq.usedcar.utils.UserPreference;
import com.hjq.widget.view.CountdownView;

/**
 *    desc   : 添加银行卡界面类
 */
public final class AddCardActivity extends MyActivity {

    private AppCompatCheckBox checkbox;
    private EditText et_card_no;
    private EditText et_name;
    private LinearLayout ll_xy;
    private EditText mPhoneView;
    private EditText ed_code;
    private CountdownView mCountdownView;
    private TextView mCommitView;
    private TextView tv_ty1;
    private TextView tv_ty2;
    /**
     * Agreement page address from the last contract-status reply. While it is empty, the agreement
     * links do nothing.
     */
    private String url="";
    /**
     * True once the server reports a non-empty contract number. Submitting is refused until then.
     */
    private boolean IsSignContract=false;


    @Override
    protected int getLayoutId() {
        return R.layout.add_card_activity;
    }

    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.et_register_phone);
        ed_code=findViewById(R.id.ed_code);
        mCountdownView = findViewById(R.id.tv_send_again);
        mCommitView = findViewById(R.id.tv_que);
        et_card_no=findViewById(R.id.et_card_no);
        et_name=findViewById(R.id.et_name);
        checkbox=findViewById(R.id.checkbox);
        ll_xy=findViewById(R.id.ll_xy);
        tv_ty1=findViewById(R.id.tv_ty1);
        tv_ty2=findViewById(R.id.tv_ty2);
        // Pre-fills the phone field with the number stored under "phone" in user preferences. The
        // user can still edit it.
        mPhoneView.setText(UserPreference.getSettingString(getContext(),"phone"));

        // Routes taps on the countdown button to this activity's onClick, which validates the
        // phone and requests the code.
        setOnClickListener(mCountdownView);



        // Opens the agreement in the web view only after initData has delivered a non-empty url.
        // Taps before that are ignored.
        tv_ty1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!url.equals("")){
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("title","用户服务协议");
                    getContext().startActivity(intent);
                }
            }
        });
        // Opens the rules page with type "5" in the intent. No server data is needed first.
        tv_ty2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), RuleActivity.class);
                intent.putExtra("type","5");
                getContext().startActivity(intent);

        }
        });



        // 给这个 View 设置沉浸式标题栏
        ImmersionBar.setTitleBar(this, findViewById(R.id.tv_register_title));


        InputTextHelper.with(this)
                .addView(mPhoneView)
                .setMain(mCommitView)
                .build();

        // The button starts gray, so it only shows the fill-everything prompt until the watchers
        // see all four fields filled.
        showGray();

        // Each of the four watchers checks its own field's new text plus the other three fields,
        // so the field edited last decides the state. For example, name "A", card "6222", a filled
        // phone and an empty code leave the button gray; typing one code digit turns it blue.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().equals("")&&!et_card_no.getText().toString().equals("")&&!mPhoneView.getText().toString().equals("")&&!ed_code.getText().toString().equals("")){
                    showBlue();
                }else {
                    showGray();
                }

            }
        });
        et_card_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().equals("")&&!et_name.getText().toString().equals("")&&!mPhoneView.getText().toString().equals("")&&!ed_code.getText().toString().equals("")){
                    showBlue();
                }else {
                    showGray();
                }

            }
        });
        mPhoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().equals("")&&!et_name.getText().toString().equals("")&&!et_card_no.getText().toString().equals("")&&!ed_code.getText().toString().equals("")){
                    showBlue();
                }else {
                    showGray();
                }

            }
        });
        ed_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().equals("")&&!et_name.getText().toString().equals("")&&!et_card_no.getText().toString().equals("")&&!mPhoneView.getText().toString().equals("")){
                    showBlue();
                }else {
                    showGray();
                }

            }
        });

        // The agreement row behaves like tv_ty1. It is visible only once the contract is signed
        // (see initData).
        ll_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!url.equals("")){
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("title","用户服务协议");
                    getContext().startActivity(intent);
                }

            }
        });


    }

    /**
     * Gives the submit button its active look and installs the submit listener. setOnClickListener
     * replaces the listener that showGray set, so repeated calls from the watchers simply
     * reinstall it.
     */
    private void showBlue(){
        mCommitView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        mCommitView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_blue_50));
        mCommitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, so a 10-digit phone is
                // rejected before the code is looked at.
                if (mPhoneView.getText().toString().length()!=11){
                    toast("手机号输入不正确");
                    return;
                }
                if (ed_code.getText().toString().length()!=6){
                    toast("验证码输入不正确");
                    return;
                }
                // When the agreement is unsigned, the user is sent to the agreement page if its
                // url is known, and onResume refreshes the flag on return.
                if (!IsSignContract){
                    toast("请同意并签订《用户服务协议》");
                    if (!url.equals("")){
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url",url);
                        intent.putExtra("title","用户服务协议");
                        getContext().startActivity(intent);
                    }
                    return;
                }

                // Posts the phone, the code and the stored bizUserId for verification. Only
                // success closes the screen; on failure the default callback handling runs and the
                // form stays open.
                EasyHttp.post((LifecycleOwner) getContext())
                        .api(new GetCheckCardCodeApi()
                                .setphone(mPhoneView.getText().toString())
                                .setverificationCode(ed_code.getText().toString())
                                .setbizUserId(UserPreference.getSettingString(getContext(),"bizUserId")))
                        .request(new HttpCallback<HttpData<LoginBean>>((OnHttpListener)getContext()){
                            @Override
                            public void onSucceed(HttpData<LoginBean> data) {

                                finish();

                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);

                            }
                        });

            }
        });
    }

    /**
     * Inactive look. The button stays clickable but only prompts the user to fill in every field.
     */
    private void showGray(){
        mCommitView.setTextColor(ContextCompat.getColor(getContext(),R.color.tv_gray));
        mCommitView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_gray_50));
        mCommitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toast("请将全部信息填写完整");
            }
        });
    }




    /**
     * Requests the SMS code for this card. It sends the card number and name as typed, the
     * identity number from getString("identityNo"), the fixed values cardCheck "7" and
     * identityType "1", and the stored bizUserId.
     */
    private void getCode() {
        EasyHttp.post(this)
                .api(new GetCardCodeApi()
                        .setbizUserId(UserPreference.getSettingString(getContext(),"bizUserId"))
                        .setphone(mPhoneView.getText().toString())
                        .setcardCheck("7")
                        .setcardNo(et_card_no.getText().toString())
                        .setname(et_name.getText().toString())
                        .setidentityNo(getString("identityNo"))
                        .setidentityType("1"))
                .request(new HttpCallback<HttpData<String>>(this){
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // Only reports that the code was sent. The user types the received code
                        // into ed_code by hand.
                        toast("发送成功，请注意查收");

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // keyboardEnable(true) has ImmersionBar take care of the soft keyboard on this form.
        return super.createStatusBarConfig()
                // 指定软键盘模式
                .keyboardEnable(true);
    }

    @Override
    public boolean isSwipeEnable() {
        // Swipe-back is turned off for this screen.
        return false;
    }

    @Override
    protected void onResume() {
        // Reloads the contract status on every resume, including the return from the agreement web
        // page, so IsSignContract and url reflect what the user has just signed.
        initData();
        super.onResume();
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new IsSignContractApi()
                        .setbizUserId(UserPreference.getSettingString(getContext(),"bizUserId")))
                .request(new HttpCallback<HttpData<IsSignContractBean>>(this){
                    @Override
                    public void onSucceed(HttpData<IsSignContractBean> data) {
                        // An empty contract number means unsigned, so the flag is cleared and the
                        // agreement row hidden. Any other value marks the agreement signed and
                        // shows the row.
                        if (data.getData().getContractNo().equals("")){
                            IsSignContract=false;
                            ll_xy.setVisibility(View.GONE);
                        }else {
                            IsSignContract=true;
                            ll_xy.setVisibility(View.VISIBLE);
                        }
                        // url is stored in both cases, so the links can open the agreement before
                        // it is signed.
                        url=data.getData().getUrl();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Only the countdown button is handled. The phone must have exactly 11 characters,
        // otherwise neither the countdown nor the code request starts.
        if (v == mCountdownView) {
            if (mPhoneView.getText().toString().length()!=11){
                toast(R.string.common_phone_input_error);
                return;
            }
            // The countdown starts before the code is requested, so the button shows its wait
            // state whatever the request result.
            //进入到倒计时状态
            mCountdownView.start();
            getCode();
        }
    }

}
