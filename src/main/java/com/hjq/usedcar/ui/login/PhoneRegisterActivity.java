/*
 * First login step: the user enters a phone number and must tick the agreement checkbox. The
 * number is then passed to PhoneCodeMainActivity as the "mobile" extra. The agreement line under
 * the form holds two clickable orange spans that open RuleActivity with type "1" or "2".
 * InputTextHelper ties the commit button's state to the phone field, while onClick acts only on
 * the countdown view.
 */
package com.hjq.usedcar.ui.login;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyConfig;
import com.hjq.usedcar.R;
import com.hjq.usedcar.aop.SingleClick;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.helper.InputTextHelper;
import com.hjq.usedcar.ui.activity.RuleActivity;
import com.hjq.widget.view.CountdownView;

/**
 *    desc   : 注册界面
 */
public final class PhoneRegisterActivity extends MyActivity {

    private EditText mPhoneView;
    private CountdownView mCountdownView;
    private Button mCommitView;
    private ImageView mWechat;
    private TextView tv_spannable;
    private SpannableString str;
    private AppCompatCheckBox checkbox;

    @Override
    protected int getLayoutId() {
        return R.layout.phone_register_activity;
    }

    @Override
    protected void initView() {
        // Clears the bearer token header so requests from this flow start unauthenticated.
        EasyConfig.getInstance().addHeader("Authorization", "");
        mPhoneView = findViewById(R.id.et_register_phone);
        mCountdownView = findViewById(R.id.cv_register_countdown);
        mCommitView = findViewById(R.id.btn_register_commit);
        mWechat = findViewById(R.id.iv_wechat);
        tv_spannable = findViewById(R.id.tv_spannable);
        checkbox = findViewById(R.id.checkbox);

        // Both views route their clicks to this activity's onClick.
        setOnClickListener(mCountdownView, mCommitView);

        // Glide shows the same drawable while loading and on error, cropped to a circle.
        Glide.with(getActivity())
                .load(R.drawable.img_wechat)
                .placeholder(R.drawable.img_wechat)
                .error(R.drawable.img_wechat)
                .circleCrop()
                .into(mWechat);

        // The icon is loaded and then hidden, so it takes no space in the layout.
        mWechat.setVisibility(View.GONE);

        ImmersionBar.setTitleBar(this, findViewById(R.id.tv_register_title));

        // 对 EditView 进行输入监听并由 Button 响应状态
        InputTextHelper.with(this)
                .addView(mPhoneView)
                .setMain(mCommitView)
                .build();

        // 变色 Span

        str = new SpannableString("登录代表同意星河汽车网《用户协议》及《隐私协议》");

        // Indices count characters of the agreement text: 11 to 17, end exclusive, covers the
        // first bracketed title from 《 through 》, six characters in all.
        str.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(),RuleActivity.class);
                // Type "1" is opened by the first span and "2" by the second, matching their order
                // in the text.
                intent.putExtra("type","1");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 去下滑线
                ds.setColor(ContextCompat.getColor(getContext(), R.color.tv_orange));
                ds.setUnderlineText(false);
            }
        }, 11, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 18 to 24 covers the second bracketed title, ending at the string's last character, index
        // 23; changing the text means recounting both ranges.
        str.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(),RuleActivity.class);
                intent.putExtra("type","2");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 去下滑线
                ds.setColor(ContextCompat.getColor(getContext(), R.color.tv_orange));
                ds.setUnderlineText(false);
            }
        }, 18, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tv_spannable.setText(str);
        // 将TextView点击事件接管
        tv_spannable.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isSwipeEnable() {
        // 不使用滑动返回
        return false;
    }

    @SingleClick
    @Override
    public void onClick(View view) {

        if (view == mCountdownView) {
            // 检查手机号位数
            if (!(mPhoneView.getText().toString().length() == 11)) {
                // Reached when the input is not exactly 11 characters, including empty input; only
                // the length is checked, not whether the characters are digits.
                toast(R.string.common_phone_input_error);
                return;
            }
            // 检查是否同意协议
            if (checkbox.isChecked()) {
                // The number is handed on unchanged, and this screen sends no request itself.
                Intent intent = new Intent(PhoneRegisterActivity.this, PhoneCodeMainActivity.class);
                intent.putExtra("mobile", mPhoneView.getText().toString());
                startActivity(intent);

            } else {
                toast("请阅读并勾选同意星河汽车网《隐私协议》及《用户协议》");
            }

        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // 开启软键盘适配
        return super.createStatusBarConfig().keyboardEnable(true);
    }
}
