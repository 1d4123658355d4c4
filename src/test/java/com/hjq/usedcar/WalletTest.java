package com.hjq.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.usedcar.ui.activity.AddCardActivity;
import com.hjq.usedcar.ui.activity.MyMoneyBagActivity;
import com.hjq.usedcar.ui.activity.WebViewActivity;
import com.hjq.usedcar.ui.activity.WithdrawalActivity;
import com.hjq.usedcar.utils.UserPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.ApiServer;

/** Issue 6: the wallet (JOBS.md 24): balance and cards, add a card, withdraw with an SMS code. */
public class WalletTest extends AppTestCase {

    /**
     * cardNo is the masked text that is shown, while bankCardNo is the full number sent in
     * requests. cardType 1 shows as 借记卡 and 2 as 信用卡, and tv_bank shows the bank with the last
     * four digits, e.g. 工商银行(7890).
     */
    private static final String CARDS = """
            [{"cardNo":"6222 **** 7890","cardType":"1","bankCardNo":"6222021234567890","bankName":"工商银行"},
             {"cardNo":"6217 **** 4321","cardType":"2","bankCardNo":"6217001234564321","bankName":"建设银行"}]""";

    @Before
    public void member() {
        UserPreference.setSettingString(RuntimeEnvironment.getApplication(), "bizUserId", "B100");
        UserPreference.setSettingString(RuntimeEnvironment.getApplication(), "phone", "13800000003");
    }

    /**
     * setText fires the field's text watchers, which the withdrawal test relies on to show or hide
     * tv_tishi at once.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted there before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out as a frame would and returns its row at position. */
    private static View row(RecyclerView rv, int position) {
        // Nothing else lays out a list shown in a dialog, and findViewHolderForAdapterPosition
        // gives null for a row that is not laid out, so the list is measured and placed at a fixed
        // 720 by 1200 pixels first.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1200);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void moneyBagShowsBalanceAndCardsAndDeletesACard() {
        answerData("payserver/pay/queryBalance", "{\"allAmount\":\"1200.50\",\"freezenAmount\":\"0\"}");
        answerData("payserver/member/queryBankCard", CARDS);
        // The identityNo given here is passed on to AddCardActivity, and the shown balance becomes
        // WithdrawalActivity's money extra.
        MyMoneyBagActivity bag = start(MyMoneyBagActivity.class, "idname", "王五", "identityNo", "370102199001011234");
        assertEquals("B100", server.last("payserver/pay/queryBalance").param("bizUserId"));
        assertEquals("1200.50", text(bag, R.id.tv_money));
        RecyclerView rv = bag.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("工商银行", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("6222 **** 7890 借记卡", ((TextView) first.findViewById(R.id.tv_cardtype)).getText().toString());

        click(bag, R.id.tv_add_card);
        Intent add = nextStarted();
        assertEquals(AddCardActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("370102199001011234", add.getStringExtra("identityNo"));
        click(bag, R.id.ll_ljtx);
        Intent withdraw = nextStarted();
        assertEquals(WithdrawalActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("1200.50", withdraw.getStringExtra("money"));

        // A long press on a card asks for confirmation. Answers for unbind and for an empty card
        // list are queued before confirming, so after the unbind the list reloads to zero rows.
        assertTrue(first.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除该银行卡吗？", ((TextView) confirm.findViewById(R.id.tv_message_message)).getText().toString());
        answerData("payserver/member/unbindBankCard", "{}");
        answerData("payserver/member/queryBankCard", "[]");
        server.clearRequests();
        clickIn(confirm, R.id.tv_message_confirm);
        waitForHttp();
        ApiServer.Request unbind = server.last("payserver/member/unbindBankCard");
        assertEquals("B100", unbind.param("bizUserId"));
        assertEquals("6222021234567890", unbind.param("cardNo"));
        assertEquals(0, rv.getAdapter().getItemCount());

        // With no card left, withdrawal is refused with a toast and no activity is started.
        click(bag, R.id.ll_ljtx);
        assertEquals("未绑定银行卡，请先去绑定银行卡", latestToast());
        assertNull(nextStarted());
    }

    @Test
    public void addCardSendsCodeNeedsContractThenBinds() {
        // An empty contractNo means no contract is signed yet. The ll_xy row stays GONE, and
        // binding is refused until a resume finds contract C1.
        answerData("payserver/member/isSignContract", "{\"contractNo\":\"\",\"url\":\"http://pay/contract.html\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCardActivity.class)
                .putExtra("idname", "王五").putExtra("identityNo", "370102199001011234");
        ActivityController<AddCardActivity> controller = Robolectric.buildActivity(AddCardActivity.class, intent).setup();
        waitForHttp();
        AddCardActivity add = controller.get();
        assertEquals("B100", server.last("payserver/member/isSignContract").param("bizUserId"));
        assertEquals(View.GONE, add.findViewById(R.id.ll_xy).getVisibility());
        assertEquals("13800000003", text(add, R.id.et_register_phone));

        click(add, R.id.tv_que);
        assertEquals("请将全部信息填写完整", latestToast());

        answerData("payserver/member/applyBindBankCard", "\"ok\"");
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_card_no, "6222021234567890");
        // A seven-digit phone fails the phone check: the error toast shows, the send button stays
        // enabled, and no code request goes out, as the null at the next server.last shows.
        type(add, R.id.et_register_phone, "1380000");
        click(add, R.id.tv_send_again);
        assertEquals(add.getString(R.string.common_phone_input_error), latestToast());
        assertTrue(add.findViewById(R.id.tv_send_again).isEnabled());
        waitForHttp();
        assertNull(server.last("payserver/member/applyBindBankCard"));
        type(add, R.id.et_register_phone, "13800000003");
        click(add, R.id.tv_send_again);
        waitForHttp();
        ApiServer.Request code = server.last("payserver/member/applyBindBankCard");
        assertEquals("B100", code.param("bizUserId"));
        assertEquals("13800000003", code.param("phone"));
        assertEquals("6222021234567890", code.param("cardNo"));
        assertEquals("王五", code.param("name"));
        assertEquals("370102199001011234", code.param("identityNo"));
        assertEquals("7", code.param("cardCheck"));
        assertEquals("1", code.param("identityType"));
        assertEquals("发送成功，请注意查收", latestToast());

        // Five digits fail the code check. Six digits pass it, but the unsigned contract then
        // blocks binding with a toast and opens isSignContract's url in WebViewActivity.
        type(add, R.id.ed_code, "12345");
        click(add, R.id.tv_que);
        assertEquals("验证码输入不正确", latestToast());
        type(add, R.id.ed_code, "123456");
        click(add, R.id.tv_que);
        assertEquals("请同意并签订《用户服务协议》", latestToast());
        assertNull(server.last("payserver/member/bindBankCard"));
        Intent contract = nextStarted();
        assertEquals(WebViewActivity.class.getName(), contract.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, contract).setup().get();
        assertEquals("用户服务协议", web.getTitle().toString());
        assertEquals("http://pay/contract.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // back from the signed contract
        answerData("payserver/member/isSignContract", "{\"contractNo\":\"C1\",\"url\":\"http://pay/contract.html\"}");
        // Pausing and resuming asks isSignContract again; the new answer with contractNo C1 makes
        // ll_xy visible and lets the next confirm bind.
        controller.pause().resume();
        waitForHttp();
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_xy).getVisibility());
        answerData("payserver/member/bindBankCard", "{}");
        click(add, R.id.tv_que);
        waitForHttp();
        // The bind request carries the phone and the six-digit code typed earlier, and a
        // successful bind finishes the form.
        ApiServer.Request bind = server.last("payserver/member/bindBankCard");
        assertEquals("13800000003", bind.param("phone"));
        assertEquals("123456", bind.param("verificationCode"));
        assertEquals("B100", bind.param("bizUserId"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void withdrawalPicksCardAndConfirmsBySms() {
        answerData("payserver/member/queryBankCard", CARDS);
        // The first card of the list is preselected, and the money extra fills the balance field.
        WithdrawalActivity withdrawal = start(WithdrawalActivity.class, "money", "1200.50");
        assertEquals("工商银行(7890)", text(withdrawal, R.id.tv_bank));
        assertEquals("1200.50", text(withdrawal, R.id.tv_all_money));

        click(withdrawal, R.id.tv_submit);
        assertEquals("请输入提现金额", latestToast());
        // A lone dot does not count as an amount above the balance, so the hint stays hidden. 1500
        // exceeds 1200.50, which shows tv_tishi and hides ll_lqye. Taking all fills in 1200.50 and
        // hides the hint again.
        type(withdrawal, R.id.et_money, ".");
        assertEquals(View.GONE, withdrawal.findViewById(R.id.tv_tishi).getVisibility());
        type(withdrawal, R.id.et_money, "1500");
        assertEquals(View.VISIBLE, withdrawal.findViewById(R.id.tv_tishi).getVisibility());
        assertEquals(View.GONE, withdrawal.findViewById(R.id.ll_lqye).getVisibility());
        click(withdrawal, R.id.tv_all_take);
        assertEquals("1200.50", text(withdrawal, R.id.et_money));
        assertEquals(View.GONE, withdrawal.findViewById(R.id.tv_tishi).getVisibility());

        // Picking the second row and then tv_submit switches to 建设银行 and closes the dialog; the
        // credit-card label has two spaces before 信用卡.
        click(withdrawal, R.id.ll_bank);
        Dialog banks = ShadowDialog.getLatestDialog();
        RecyclerView list = banks.findViewById(R.id.rv_data);
        View second = row(list, 1);
        assertEquals("6217 **** 4321  信用卡", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
        second.findViewById(R.id.ll_item).performClick();
        clickIn(banks, R.id.tv_submit);
        assertFalse(banks.isShowing());
        assertEquals("建设银行(4321)", text(withdrawal, R.id.tv_bank));

        // This answer feeds the SMS dialog: withdrawalSC is shown as the fee and phone as the
        // masked number, while bizOrderNo and orderNo are sent back with the resend and pay
        // requests.
        answerData("payserver/pay/withdrawal", """
                {"bizOrderNo":"BO1","orderNo":"O1","withdrawalSC":"2.00","phone":"138****0003"}""");
        click(withdrawal, R.id.tv_submit);
        waitForHttp();
        ApiServer.Request request = server.last("payserver/pay/withdrawal");
        assertEquals("1200.50", request.param("amount"));
        assertEquals("6217001234564321", request.param("bankCardNo"));
        assertEquals("B100", request.param("bizUserId"));

        Dialog sms = ShadowDialog.getLatestDialog();
        assertTrue(sms.isShowing());
        assertEquals("￥1200.50", ((TextView) sms.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("单笔服务费2.00元", ((TextView) sms.findViewById(R.id.tv_fwf)).getText().toString());
        assertEquals("138****0003", ((TextView) sms.findViewById(R.id.tv_phone_num)).getText().toString());

        // a new code can be asked for once the countdown that started with the dialog has run out
        clickIn(sms, R.id.tv_take_code);
        waitForHttp();
        // Nothing was answered or sent yet, so null shows that the tap during the countdown made
        // no request. Idling 61 seconds of main-looper time runs the countdown out before the
        // second tap.
        assertNull(server.last("payserver/pay/resendPaySMS"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        answerData("payserver/pay/resendPaySMS", "null");
        clickIn(sms, R.id.tv_take_code);
        waitForHttp();
        ApiServer.Request resend = server.last("payserver/pay/resendPaySMS");
        assertEquals("BO1", resend.param("bizOrderNo"));
        assertEquals("B100", resend.param("bizUserId"));

        clickIn(sms, R.id.tv_submit);
        // An empty code is refused with a toast before any request.
        assertEquals("请输入验证码", latestToast());
        assertNull(server.last("payserver/pay/payBySMS"));
        answerData("payserver/pay/payBySMS", "null");
        ((EditText) sms.findViewById(R.id.et_code_num)).setText("778899");
        clickIn(sms, R.id.tv_submit);
        waitForHttp();
        // Paying sends both order numbers from the withdrawal answer together with the typed code;
        // success closes the dialog and finishes the screen.
        ApiServer.Request pay = server.last("payserver/pay/payBySMS");
        assertEquals("BO1", pay.param("bizOrderNo"));
        assertEquals("O1", pay.param("orderNo"));
        assertEquals("778899", pay.param("verificationCode"));
        assertEquals("B100", pay.param("bizUserId"));
        assertFalse(sms.isShowing());
        assertTrue(withdrawal.isFinishing());
    }
}
