/*
 * Shows a bottom-anchored dialog that confirms a withdrawal with an SMS code. It displays the
 * amount, service fee and phone number, lets the user request a code and submit it, and calls the
 * listener once the server accepts. Construction runs init, which builds the view and starts a
 * 60-second countdown on the code label right away. Each successful code request starts a new
 * countdown. Both network calls cast the context to WithdrawalActivity, so the dialog must be
 * created from that activity, and dismiss cancels whichever countdown is current.
 */
package com.hjq.usedcar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.WithdrawalDialogSubmitApi;
import com.hjq.usedcar.http.request.WithdrawalGetCodeApi;
import com.hjq.usedcar.ui.activity.WithdrawalActivity;
import com.hjq.usedcar.ui.bean.WithdrawalBean;
import com.hjq.usedcar.utils.ScreenUtil;
import com.hjq.usedcar.utils.UserPreference;

public class WithdrawalPhoneDialog extends Dialog {


    private String money;
    private String fwf;
    private String phone;

    /**
     * Holds the countdown currently driving the code label; it is replaced after each successful
     * code request and cancelled and cleared in dismiss.
     */
    CountDownTimer mCountDownTimer;
    private WithdrawalBean mWithdrawalBean;

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    OnButtonClickListener mOnButtonClickListener;

    Context context;

    public WithdrawalPhoneDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WithdrawalPhoneDialog(Context context, String money, String fwf, String phone, WithdrawalBean withdrawalBean, OnButtonClickListener mOnButtonClickListener) {
        super(context);
        this.money = money;
        this.fwf = fwf;
        this.phone = phone;
        // The bean supplies the order numbers for both requests; only this constructor sets it and
        // the listener.
        this.mWithdrawalBean = withdrawalBean;
        this.mOnButtonClickListener = mOnButtonClickListener;
        this.context = context;
        // Fields are assigned before init because init copies them into the labels and captures
        // them in the click handlers.
        init();
    }

    public WithdrawalPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    protected WithdrawalPhoneDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }


    @Override
    public void show() {
        super.show();
        // Sized after super.show so the attributes apply to the window being shown.
        setWindowSize(context);
    }

    public void setWindowSize(Context context) {
        //将窗口放置到底部
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        //将窗口宽度设置为屏幕宽度的0.85
        params.width = (int) (ScreenUtil.getWith(context) * 0.85f);
        //设置窗口高度为自适应
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将窗口的重心放置在中间
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);


    }

    private void init() {
        // Inflated without a parent, so the layout's root size is not used; setWindowSize sets the
        // real width.
        View view = getLayoutInflater().inflate(R.layout.dialog_withdrawal_phone, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
            dismiss();
        });
        TextView tvMoney = view.findViewById(R.id.tv_money);
        tvMoney.setText("￥" + money);
        TextView tvFwf = view.findViewById(R.id.tv_fwf);
        tvFwf.setText("单笔服务费" + fwf + "元");
        TextView tvPhoneNum = view.findViewById(R.id.tv_phone_num);
        tvPhoneNum.setText(phone);

        TextView tv_take_code = view.findViewById(R.id.tv_take_code);
        EditText etCodeNum = view.findViewById(R.id.et_code_num);
        TextView tv_submit = view.findViewById(R.id.tv_submit);
        tv_take_code.setOnClickListener(v -> {
                    // The label text is the only lock: while a countdown runs it reads "N 秒发送", so
                    // taps do nothing until onFinish restores the ready string.
                    if (tv_take_code.getText().toString().equals(context.getResources().getText(R.string.get_code_send))) {
                        EasyHttp.post((WithdrawalActivity) context)
                                .api(new WithdrawalGetCodeApi()
                                        .setbizOrderNo(mWithdrawalBean.getBizOrderNo())
                                        .setbizUserId(UserPreference.getSettingString(context, "bizUserId")))
                                .request(new HttpCallback<HttpData<Void>>((WithdrawalActivity) context) {

                                    @Override
                                    public void onSucceed(HttpData<Void> response) {
                                        //插入一个用于倒计时的
                                        mCountDownTimer = new CountDownTimer(60000, 1000) {
                                            public void onTick(long millisUntilFinished) {
                                                // Integer division truncates, so 59999 ms remaining
                                                // shows as 59 and the last tick shows 0 or 1.
                                                long millis = millisUntilFinished / 1000;
                                                tv_take_code.setText(millis + " 秒发送");
                                                tv_take_code.setTextColor(context.getResources().getColor(R.color.tv_gray));

                                            }

                                            public void onFinish() {
                                                tv_take_code.setText(context.getResources().getText(R.string.get_code_send));
                                                tv_take_code.setTextColor(context.getResources().getColor(R.color.tv_blue));
                                            }
                                        };
                                        mCountDownTimer.start();
                                    }
                                });
                    }
                }
        );
        tv_submit.setOnClickListener(v -> {

            // Rejects empty or whitespace-only input locally; the code actually sent is the
            // untrimmed text.
            if (etCodeNum.getText() == null || etCodeNum.getText().toString().trim().equals("")) {
                ToastUtils.show("请输入验证码");
            } else {
                EasyHttp.post((WithdrawalActivity) context)
                        .api(new WithdrawalDialogSubmitApi()
                                .setbizOrderNo(mWithdrawalBean.getBizOrderNo())
                                .setorderNo(mWithdrawalBean.getOrderNo())
                                .setverificationCode(etCodeNum.getText().toString())
                                .setbizUserId(UserPreference.getSettingString(context, "bizUserId")))
                        .request(new HttpCallback<HttpData<Void>>((WithdrawalActivity) context) {

                            @Override
                            public void onSucceed(HttpData<Void> response) {
                                // dismiss runs first so the countdown is cancelled before the
                                // listener reacts; the listener must be non-null, which only the
                                // six-argument constructor ensures.
                                dismiss();
                                mOnButtonClickListener.onButtonClick();
                            }
                        });
            }
        });
        // Set after all handlers are wired so the view is complete when the dialog attaches it.
        setContentView(view);

        // This first countdown starts when the dialog is built, not when it is shown, so the
        // request button stays locked for the first 60 seconds.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                long millis = millisUntilFinished / 1000;
                tv_take_code.setText(millis + " 秒发送");
                tv_take_code.setTextColor(context.getResources().getColor(R.color.tv_gray));

            }

            public void onFinish() {
                tv_take_code.setText(context.getResources().getText(R.string.get_code_send));
                tv_take_code.setTextColor(context.getResources().getColor(R.color.tv_blue));
            }
        };
        // Runs at construction, so building the dialog without showing it still runs this
        // countdown until dismiss cancels it.
        mCountDownTimer.start();
    }

    @Override
    public void dismiss() {
        // The null check lets dismiss run more than once; clearing the field makes later calls
        // skip the cancel.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        super.dismiss();
    }

}
