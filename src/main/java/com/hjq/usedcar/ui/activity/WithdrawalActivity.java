/*
 * Lets the user withdraw an amount to a bank card. The balance arrives as the "money" intent
 * extra. initData fetches the user's cards, preselects the first one and only then creates the
 * bank picker. The selected card number lives in ll_bank's tag, and both the picker and submit
 * read it. Two text watchers on the amount field cut input to two decimals and disable submit when
 * the amount exceeds the balance. A successful withdrawal opens a phone dialog whose button closes
 * the activity.
 */
package com.hjq.usedcar.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.ToastUtils;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetCardListApi;
import com.hjq.usedcar.http.request.WithdrawalApi;
import com.hjq.usedcar.http.response.CardBean;
import com.hjq.usedcar.ui.bean.WithdrawalBean;
import com.hjq.usedcar.ui.dialog.SelectBankDialog;
import com.hjq.usedcar.ui.dialog.WithdrawalPhoneDialog;
import com.hjq.usedcar.utils.UserPreference;

import java.util.List;

public final class WithdrawalActivity extends MyActivity {

    /**
     * Stays null until the card list request succeeds; the bank row uses null to mean "not loaded
     * yet".
     */
    private List<CardBean> cardBeanList;
    /**
     * Created only when the fetched list has at least one card, so it stays null for an empty
     * list.
     */
    private SelectBankDialog mSelectBankDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    LinearLayout ll_lqye;
    TextView tv_tishi;
    TextView tv_all_take;
    EditText et_money;
    TextView tv_bank;
    TextView tv_all_money;

    @Override
    protected void initView() {
        ll_lqye = findViewById(R.id.ll_lqye);
        tv_tishi = findViewById(R.id.tv_tishi);
        tv_tishi.setVisibility(View.GONE);
        tv_all_take = findViewById(R.id.tv_all_take);
        et_money = findViewById(R.id.et_money);
        tv_bank = findViewById(R.id.tv_bank);
        tv_all_money = findViewById(R.id.tv_all_money);
        tv_submit = findViewById(R.id.tv_submit);
        tv_all_take.setOnClickListener(v -> {
            et_money.setText(tv_all_money.getText().toString());
            // The cursor is placed after the copied balance, whose length matches the text just
            // set.
            et_money.setSelection(tv_all_money.getText().toString().length());
        });
        ll_bank = findViewById(R.id.ll_bank);
        ll_bank.setOnClickListener(v -> {
            // A null list shows a "no data" toast. A loaded but empty list leaves the dialog null,
            // so the click silently does nothing.
            if (cardBeanList == null) {
                Toast.makeText(WithdrawalActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mSelectBankDialog == null) {
                return;
            }
            // The tag cannot be null here: the dialog is only built after initData has tagged the
            // row with the first card's number.
            mSelectBankDialog.setData(ll_bank.getTag().toString(), cardBeanList, bean -> {
                ll_bank.setTag(bean.getBankCardNo());
                String bankNo = bean.getBankCardNo();
                // Shows only the last four digits, e.g. "6222000012345678" becomes "5678"; numbers
                // of four digits or fewer are shown whole.
                String bankend = bankNo.length() > 4 ? bankNo.substring(bankNo.length() - 4) : bankNo;
                String bankCard = bean.getBankName() + "(" + bankend + ")";
                tv_bank.setText(bankCard);
            });
            mSelectBankDialog.show();
        });
        et_money.addTextChangedListener(new TextWatcher() {
            /**
             * 这个方法是在文字编辑完成后，被调用此操作是要将最终的文字显示到EditText中。
             */
            @Override
            public void afterTextChanged(Editable s) {

                // An empty field has nothing to trim.
                if (et_money.getText() == null || et_money.getText().toString().equals("")) {
                } else {
                    String mas = et_money.getText().toString();
                    // 返回某个字符在字符串中首次出现的位置（从左往右）
                    int pos = mas.indexOf(".");

                    // No decimal point means no fractional digits to limit.
                    if (pos < 0) {
                        return;
                    }
                    // 获得从小数点后面的位数
                    if (mas.length() - pos - 1 > 2) {
                        // 删除指定位置的字符
                        s.delete(pos + 3, pos + 4);
                    }
                }

            }
            /**
             * 当文本框中的内容字符发生变化之前回调的
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            /**
             * 当文本框中的内容字符发生变化时回调的
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        tv_submit.setOnClickListener(view -> {
            // Whitespace-only input counts as empty, and the same trimmed text is what gets sent.
            if (et_money.getText()==null || et_money.getText().toString().trim().equals("")){
                ToastUtils.show("请输入提现金额");
                return;
            }
            // The tag is null when no card has been loaded or chosen.
            if (ll_bank.getTag()==null){
                ToastUtils.show("请选择到账银行卡");
                return;
            }
            // The request carries the trimmed amount, the tagged card number and the bizUserId
            // stored in user preferences.
            EasyHttp.post(WithdrawalActivity.this)
                    .api(new WithdrawalApi().setamount(et_money.getText().toString().trim())
                    .setbankCardNo(ll_bank.getTag().toString())
                    .setbizUserId(UserPreference.getSettingString(getContext(),"bizUserId"))
            ).request(new HttpCallback<HttpData<WithdrawalBean>>(WithdrawalActivity.this) {
                @Override
                public void onSucceed(HttpData<WithdrawalBean> result) {
                    // The dialog gets the entered amount plus fields of the response data; its
                    // button callback finishes this activity.
                    new  WithdrawalPhoneDialog(WithdrawalActivity.this,et_money.getText().toString().trim(),result.getData().getWithdrawalSC(),result.getData().getPhone(),result.getData(),
                            new WithdrawalPhoneDialog.OnButtonClickListener(){

                                @Override
                                public void onButtonClick() {
                                    finish();
                                }
                            }).show();
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                }
            });
        });
        // Registered after the decimal-limiting watcher, so both run on every change to the
        // amount.
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_money.getText().toString().length()>0){
                    // An amount above the balance shows the hint, hides ll_lqye and grays out and
                    // disables submit. A lone "." or a missing balance is not compared.
                    boolean over;
                    try {
                        // For example, "500.5" against a balance of "300" sets over to true and
                        // blocks submission.
                        over = Double.parseDouble(et_money.getText().toString())>Double.parseDouble(tv_all_money.getText().toString());
                    } catch (NumberFormatException e) {
                        over = false;
                    }
                    if (over){
                        tv_tishi.setVisibility(View.VISIBLE);
                        ll_lqye.setVisibility(View.GONE);
                        tv_submit.setBackgroundResource(R.drawable.bg_gray_50);
                        tv_submit.setEnabled(false);
                    }else {
                        tv_tishi.setVisibility(View.GONE);
                        ll_lqye.setVisibility(View.VISIBLE);
                        tv_submit.setBackgroundResource(R.drawable.bg_blue_50);
                        tv_submit.setEnabled(true);
                    }
                }else {
                    // Clearing the field restores the normal state, so an earlier over-balance
                    // warning does not stick.
                    tv_tishi.setVisibility(View.GONE);
                    ll_lqye.setVisibility(View.VISIBLE);
                    tv_submit.setBackgroundResource(R.drawable.bg_blue_50);
                    tv_submit.setEnabled(true);
                }
            }
        });
        // If the extra is absent, the balance text is empty, and the parse in the balance check
        // fails, so no amount is flagged as too high.
        String txye = getIntent().getStringExtra("money");
        tv_all_money.setText(txye);
    }

    TextView tv_submit;
    LinearLayout ll_bank;

    @Override
    protected void initData() {
        // The selected card's tag, the card list and the picker dialog are all set only from this
        // callback; until it succeeds, the bank row and submit both refuse to proceed.
        EasyHttp.post(this)
                .api(new GetCardListApi()
                        .setbizUserId(UserPreference.getSettingString(getContext(),"bizUserId"))
                )
                .request(new HttpCallback<HttpData<List<CardBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<CardBean>> data) {
                        List<CardBean> cardBeanList = data.getData();
                        // The field is set even for an empty list, so later clicks no longer show
                        // the "no data" toast.
                        WithdrawalActivity.this.cardBeanList = cardBeanList;

                        if (cardBeanList.isEmpty()) {
                            return;
                        }
                        CardBean bean = cardBeanList.get(0);
                        // Default selection is the first card returned, shown the same way the
                        // picker callback formats a chosen card.
                        ll_bank.setTag(bean.getBankCardNo());
                        String bankNo = bean.getBankCardNo();
                        String bankend = bankNo.length() > 4 ? bankNo.substring(bankNo.length() - 4) : bankNo;
                        String bankCard = bean.getBankName() + "(" + bankend + ")";
                        tv_bank.setText(bankCard);

                        // Built after the tag is set, which keeps the bank-row click from reading
                        // a null tag.
                        mSelectBankDialog = new SelectBankDialog(WithdrawalActivity.this);

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }
}
