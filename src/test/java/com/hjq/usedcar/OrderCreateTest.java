/*
 * Drives order creation as the seller. The @Before step loads the region data, stores the seller's
 * phone and registers the fee reply that fills the amounts when ConfirmOrderActivity opens. The
 * first test picks the licence and delivery regions in the address dialog and gets the street
 * address from LocalAddressActivity, which it starts by hand from the captured Intent. It then
 * checks every field of saveOrder. The second test walks the validation messages in the order they
 * appear, then changes the fee, which saves it and asks for the amounts again.
 */
package com.hjq.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.usedcar.ui.activity.ConfirmOrderActivity;
import com.hjq.usedcar.ui.activity.LocalAddressActivity;
import com.hjq.usedcar.utils.CityListLoader;
import com.hjq.usedcar.utils.UserPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

/** JOBS 26: the seller creates an order from car details (ConfirmOrderActivity, AddressDialog, LocalAddressActivity). */
public class OrderCreateTest extends AppTestCase {

    /**
     * The fee query runs when the screen opens and again after a fee is saved.
     */
    private static final String FEE = "carserver/vehicleServiceCharge/queryServiceCharge";

    @Before
    public void seller() {
        // Loads province data before any address dialog opens. The dialogs pick regions by name
        // from this data.
        CityListLoader.getInstance().loadProData(RuntimeEnvironment.getApplication());
        // The stored phone is sent as sellerTel, while the "sellerTel" extra is shown in
        // et_phone_selltel and sent as contactsMobile.
        UserPreference.setSettingString(RuntimeEnvironment.getApplication(), "phone", "13900000001");
        // Service fee 1000 (2%), deposit 5000 (10%) and balance 45000 add up to the 51000 total.
        answerData(FEE, """
                {"nowCharge": "1000", "pre": "2%", "depositCharge": "5000", "preDepositCharge": "10%",
                 "balancePayment": "45000", "totalAmount": "51000"}""");
    }

    /** Started as car details starts it. */
    private ConfirmOrderActivity open() {
        return start(ConfirmOrderActivity.class, "vehicleCode", "V100", "buyName", "李四", "sellerTel", "13900000002");
    }

    @Test
    public void createsOrderWithPickedRegionsAndMapAddress() {
        ConfirmOrderActivity activity = open();
        assertEquals("V100", server.last(FEE).param("vehicleCode"));
        // The label joins the fee name with the reply's pre value in parentheses.
        assertEquals("服务费(2%)", text(activity, R.id.tv_fwf_name));
        assertEquals("1000", text(activity, R.id.et_fwf));
        assertEquals("定金(10%)", text(activity, R.id.tv_dj_name));
        assertEquals("5000", text(activity, R.id.tv_dj));
        assertEquals("45000", text(activity, R.id.tv_wk));
        assertEquals("51000", text(activity, R.id.tv_all_money));
        assertEquals("13900000002", text(activity, R.id.et_phone_selltel));

        // licence region: the dialog opens on 山西省's cities; the user goes back to the provinces
        click(activity, R.id.tv_spcs);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_address_province).performClick();
        pick(dialog, "山东省");
        pick(dialog, "济南市");
        assertEquals("山东省 济南市", text(activity, R.id.tv_spcs));

        // delivery region: opens on 太原市's districts
        click(activity, R.id.tv_jfdz);
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_address_province).performClick();
        pick(dialog, "山东省");
        pick(dialog, "青岛市");
        pick(dialog, "市南区");
        assertEquals("山东省 青岛市 市南区", text(activity, R.id.tv_jfdz));

        // street address from the map screen: located at 泉城广场, nearby services listed, then a keyword search
        click(activity, R.id.ll_local);
        Intent map = nextStarted();
        assertEquals(LocalAddressActivity.class.getName(), map.getComponent().getClassName());
        // The captured Intent is not run by itself, so the test builds the map screen from it with
        // setup(). Idling then lets the located results fill the list.
        LocalAddressActivity local = Robolectric.buildActivity(LocalAddressActivity.class, map).setup().get();
        idle();
        RecyclerView rows = local.findViewById(R.id.rv_data);
        assertEquals("顺丰速运(泉城广场营业点)", rowText(rows, 0, R.id.tv_name));
        EditText search = local.findViewById(R.id.et_search);
        search.setText("邮政");
        // The search runs through the IME search action and narrows the list to a single row.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("泉城路180号", rowText(rows, 0, R.id.tv_address));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(local.isFinishing());
        assertEquals("泉城路180号", text(activity, R.id.et_xxdz));

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        // answer sends the full reply so its message can be checked as the toast.
        answer("orderserver/order/saveOrder", "{\"code\":200,\"message\":\"下单成功\",\"data\":\"O1\"}");
        click(activity, R.id.tv_generate);
        waitForHttp();
        ApiServer.Request order = server.last("orderserver/order/saveOrder");
        assertEquals("V100", order.param("vehicleCode"));
        assertEquals("李四", order.param("buyName"));
        assertEquals("13800000000", order.param("buyTel"));
        assertEquals("13900000001", order.param("sellerTel"));
        assertEquals("13900000002", order.param("contactsMobile"));
        assertEquals("山东省", order.param("licensedProviceName"));
        // Each region is sent as both a name and a code, such as province 370000 and city 370100.
        assertEquals("370000", order.param("licensedProviceCode"));
        assertEquals("济南市", order.param("licensedCityName"));
        assertEquals("370100", order.param("licensedCityCode"));
        assertEquals("山东省", order.param("deliveryProviceName"));
        assertEquals("370000", order.param("deliveryProviceCode"));
        assertEquals("青岛市", order.param("deliveryCityName"));
        assertEquals("370200", order.param("deliveryCityCode"));
        assertEquals("市南区", order.param("deliveryAreaName"));
        assertEquals("370202", order.param("deliveryAreaCode"));
        assertEquals("泉城路180号", order.param("deliveryAddress"));
        assertEquals("1000", order.param("servicePrice"));
        assertEquals("5000", order.param("deposit"));
        assertEquals("45000", order.param("balancePayment"));
        assertEquals("51000", order.param("totalAmount"));
        assertEquals("下单成功", latestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesBadInputAndRecalculatesFee() {
        // The checks run in a fixed order: phone (ten digits are refused), delivery region,
        // licence region, then detailed address. Each tap fills one more field to reach the next
        // message.
        ConfirmOrderActivity activity = open();
        EditText phone = activity.findViewById(R.id.et_phone);
        phone.setText("1380000000");
        click(activity, R.id.tv_generate);
        assertEquals("手机号码填写错误", latestToast());
        phone.setText("13800000000");
        click(activity, R.id.tv_generate);
        assertEquals("交付地址未填写", latestToast());
        click(activity, R.id.tv_jfdz);
        // The delivery dialog opens on 太原市's districts, so picking 小店区 alone completes it. The
        // licence dialog opens on 山西省's cities, so 太原市 completes it.
        pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "小店区");
        click(activity, R.id.tv_generate);
        assertEquals("上牌城市未填写", latestToast());
        click(activity, R.id.tv_spcs);
        pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "太原市");
        click(activity, R.id.tv_generate);
        assertEquals("详细地址未填写", latestToast());
        EditText fee = activity.findViewById(R.id.et_fwf);
        // A fee of 0 is refused with a minimum-of-1 message. waitForHttp runs before the null
        // checks, so any request the taps had started would already be recorded.
        fee.setText("0");
        click(activity, R.id.tv_reget);
        assertEquals("请最少输入1", latestToast());
        waitForHttp();
        assertNull(server.last("orderserver/order/saveOrder"));
        assertNull(server.last("carserver/vehicleServiceCharge/saveOrUpdate"));

        // a new fee goes to the server and the amounts are asked again
        answerData("carserver/vehicleServiceCharge/saveOrUpdate", "\"修改成功\"");
        answerData(FEE, """
                {"nowCharge": "800", "pre": "1.6%", "depositCharge": "5000", "preDepositCharge": "10%",
                 "balancePayment": "45000", "totalAmount": "50800"}""");
        fee.setText("800");
        click(activity, R.id.tv_reget);
        waitForHttp();
        assertEquals("800", server.last("carserver/vehicleServiceCharge/saveOrUpdate").param("nowCharge"));
        assertEquals("修改成功", latestToast());
        assertEquals("50800", text(activity, R.id.tv_all_money));
        assertEquals("服务费(1.6%)", text(activity, R.id.tv_fwf_name));
    }

    /**
     * Runs the tasks pending on the main looper, such as layouts and handlers posted by a tap.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects the row to be laid out already; otherwise the holder is null.
     */
    private static String rowText(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps the row showing this text in the address dialog's list, scrolling to it as the user does. */
    private static void pick(View dialog, String name) {
        // Moves through positions in order. At each one it scrolls, then measures and lays out at
        // the list's current bounds so that row is bound, and compares its text. After a match it
        // taps and idles so the dialog can move to the next level or close. If no row matches, it
        // throws an AssertionError naming the text.
        RecyclerView list = dialog.findViewById(R.id.rv_address_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.tv)).getText().toString())) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
