/*
 * Drives the order flow through Robolectric screens. It covers the order details screen in each
 * server status for a seller and a buyer, the contract upload and contract view screens, the QR
 * payment screens that wait on the payment socket, and the transfer-papers screen. Each test
 * primes the HTTP test server with answerData or answer before a screen asks. It then acts on
 * views and checks the requests the server recorded and the next intent the app started. Helpers
 * share the order S1 built by order and the role saved by role, which decides what the details
 * screen offers. Uploads and socket work run off the main thread, so the tests mix real sleeps
 * with idling the main looper, each bounded by a deadline.
 */
package com.hjq.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.usedcar.http.server.ServerIp;
import com.hjq.usedcar.ui.activity.ChangeOwnerActivity;
import com.hjq.usedcar.ui.activity.CheckImgActivity;
import com.hjq.usedcar.ui.activity.CodeActivity;
import com.hjq.usedcar.ui.activity.CodeWkActivity;
import com.hjq.usedcar.ui.activity.CreatCollectionCodeActivity;
import com.hjq.usedcar.ui.activity.ImageSelectActivity;
import com.hjq.usedcar.ui.activity.MoneyStatusActivity;
import com.hjq.usedcar.ui.activity.OrderDetailsActivity;
import com.hjq.usedcar.ui.activity.UpHtActivity;
import com.hjq.usedcar.utils.UserPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import standin.ApiServer;
import standin.PayServer;

/** JOBS 27-29: order details, contract pages, QR payments on the payment socket, transfer papers. */
public class OrderStepsTest extends AppTestCase {

    /**
     * Endpoint paths the screens call. server.last(path), server.await(path, ms) and
     * answerData(path, ...) key recorded requests and primed answers by these strings.
     */
    private static final String DETAIL = "orderserver/order/orderDetail";
    private static final String CODE = "payserver/pay/createOrder";
    private static final String IMG = "fileserver/uploadPhoto/img";
    /** A 1x1 PNG, as the payment server sends its QR picture. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /**
     * Saved under the "roles" preference. With "sell" and "buy" the details screen shows different
     * status texts and buttons: for signContract the seller gets 上传合同, while the buyer gets no
     * button.
     */
    private static void role(String role) {
        UserPreference.setSettingString(RuntimeEnvironment.getApplication(), "roles", role);
    }

    /** The server's order S1 (car V100) in this status. */
    private void order(String status) {
        // Only the status varies. The amounts are picked so that derived values can be checked:
        // deposit 5000 plus servicePrice 1000 gives the 6000 asked for at the first payment, and
        // balancePayment 45000 is the balance collected later.
        answerData(DETAIL, """
                {"oorderSeri": "S1", "oorderNo": "DD20261220001", "createTime": "2026-12-20 10:00", "status": "%s",
                 "buyName": "李四", "buyTel": "13800000000", "contactsMobile": "13900000002",
                 "vehicleCode": "V100", "vehcileTitle": "解放J6P 2019款", "beforehandPrice": "12.5",
                 "isInstallment": "1", "installmentMoney": "3", "registerDate": "2019-05",
                 "provinceName": "山东省", "cityName": "济南市", "licensedCityName": "济南市",
                 "deliveryAddress": "泉城路180号", "servicePrice": "1000", "pre": "2", "deposit": "5000",
                 "preDeposit": "10", "despotFinalPrice": "6000", "balancePayment": "45000", "totalAmount": "51000"}"""
                .formatted(status));
    }

    /** The user comes back to the screen, which asks for the order again; the server has it in this status. */
    private void reload(ActivityController<?> screen, String status) {
        // The answer has to be primed before the resume, because the screen asks for the order as
        // it resumes.
        order(status);
        screen.pause().resume();
        waitForHttp();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now without moving the clock, so UI work posted
        // after a click or an HTTP answer takes effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Camera and storage access is granted before the screen opens; the picture tests then expect
     * the picker intent straight from a tap on a slot.
     */
    private static void grantPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** A picture file on the device. */
    private File picture(String name) throws Exception {
        // Writes the decoded one-pixel PNG, so each picked path points to a readable image file
        // that the upload can send.
        File file = data.newFile(name);
        Files.write(file.toPath(), Base64.getDecoder().decode(PNG));
        return file;
    }

    /** The details of order S1, opened as the order list opens them. */
    private ActivityController<OrderDetailsActivity> details() {
        // These are the same two extras the order list passes. setup() runs create, start and
        // resume, which sends the detail request; waitForHttp then lets its answer reach the
        // views.
        ActivityController<OrderDetailsActivity> controller = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                        .putExtra("oorderSeri", "S1").putExtra("vehicleCode", "V100")).setup();
        waitForHttp();
        return controller;
    }

    @Test
    public void sellerSeesOrderAndItsNextStep() {
        // Seller path: each server status maps to a status text and a button whose click starts
        // the screen for the next step.
        role("sell");
        order("signContract");
        ActivityController<OrderDetailsActivity> controller = details();
        OrderDetailsActivity activity = controller.get();
        // Both ids in the detail request come from the launch intent.
        assertEquals("S1", server.last(DETAIL).param("oorderSeri"));
        assertEquals("V100", server.last(DETAIL).param("vehicleCode"));
        assertEquals("待签合同", text(activity, R.id.tv_status));
        assertEquals("购车人:李四 13800000000", text(activity, R.id.tv_buy_info));
        assertEquals("解放J6P 2019款", text(activity, R.id.tv_title));
        // isInstallment "1" is shown as 全款 here.
        assertEquals("全款", text(activity, R.id.tv_fq_status));
        assertEquals("2019-05|山东省济南市", text(activity, R.id.tv_time));
        // beforehandPrice 12.5 shows as 125000.0元, i.e. multiplied by 10000, while servicePrice,
        // deposit and balancePayment are shown as sent with 元 added and totalAmount without it.
        assertEquals("125000.0元", text(activity, R.id.tv_cjj));
        assertEquals("1000元", text(activity, R.id.tv_fwf));
        assertEquals("5000元", text(activity, R.id.tv_dj));
        assertEquals("45000元", text(activity, R.id.tv_wk));
        assertEquals("51000", text(activity, R.id.tv_hj));
        assertEquals("泉城路180号", text(activity, R.id.tv_jfdz));
        assertEquals("DD20261220001", text(activity, R.id.tv_ddbh));
        assertEquals("上传合同", text(activity, R.id.tv_btn));
        click(activity, R.id.tv_btn);
        // nextStarted hands over the next intent the app started, so each click is checked against
        // exactly one new start.
        Intent next = nextStarted();
        assertEquals(UpHtActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1", next.getStringExtra("oorderSeri"));

        // each step moves the order on; back on the screen it is loaded again
        reload(controller, "forCollection");
        assertEquals("待收款", text(activity, R.id.tv_status));
        click(activity, R.id.tv_btn);
        next = nextStarted();
        assertEquals(CreatCollectionCodeActivity.class.getName(), next.getComponent().getClassName());
        // The collection-code screen gets the service fee as fwf and type 1;
        // qrCodesWaitForThePaymentNotice starts that screen with these same extras.
        assertEquals("1000", next.getStringExtra("fwf"));
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("V100", next.getStringExtra("vehicleCode"));

        reload(controller, "generationTransfer");
        assertEquals("提交资料", text(activity, R.id.tv_btn));
        click(activity, R.id.tv_btn);
        next = nextStarted();
        assertEquals(ChangeOwnerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra("buyname"));

        reload(controller, "endingParagraph");
        assertEquals("待收尾款", text(activity, R.id.tv_status));
        // Primed before the click, because the balance button first asks the payment endpoint for
        // a code and only starts the screen once it has the answer.
        answerData(CODE, "{\"imgBase64\": \"data:image/png;base64," + PNG + "\", \"orderNo\": \"P2\", \"amount\": \"45000\"}");
        click(activity, R.id.tv_btn);
        waitForHttp();
        ApiServer.Request code = server.last(CODE);
        assertEquals("S1", code.param("bizOrderNo"));
        // The code request carries beforehandPrice 12.5 as its amount, with type 2 and
        // payMethodStr 1. The balance screen is given balancePayment 45000 as wk and
        // despotFinalPrice 6000.
        assertEquals("12.5", code.param("amount"));
        assertEquals("2", code.param("type"));
        assertEquals("1", code.param("payMethodStr"));
        next = nextStarted();
        assertEquals(CodeWkActivity.class.getName(), next.getComponent().getClassName());
        // orderNo comes from the payment answer (P2), not from the order S1.
        assertEquals("P2", next.getStringExtra("orderNo"));
        assertEquals("45000", next.getStringExtra("wk"));
        assertEquals("6000", next.getStringExtra("despotFinalPrice"));

        reload(controller, "havempleted");
        assertEquals("已完成", text(activity, R.id.tv_status));
        // A completed order has no next step, so the seller's button is gone as well.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_btn).getVisibility());

        // a cancelled order comes back empty: the screen says so and closes
        answerData(DETAIL, "null");
        // This is the same reload as reload(), except that the detail answer's data is null.
        controller.pause().resume();
        waitForHttp();
        assertEquals("该订单已取消", latestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buyerViewsContractAndPicksPayWay() {
        // Buyer path on the same order S1: the details screen offers the contract viewer and the
        // pay-way sheet instead of the seller's steps.
        role("buy");
        order("signContract");
        Application app = RuntimeEnvironment.getApplication();
        // WeChat as installed on a phone: its package (with WeChat's signature, which the SDK checks) and the provider the SDK asks
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WeChat.SIGNATURE)};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // The provider is registered under this authority, and its query records the launched path
        // in WeChat.sPath for the asserts below.
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");

        // nothing to do until the seller has uploaded the contract; back on the screen the buyer can pay
        ActivityController<OrderDetailsActivity> controller = details();
        OrderDetailsActivity activity = controller.get();
        assertEquals("待签合同", text(activity, R.id.tv_status));
        // While the contract is unsigned the buyer has nothing to do, so the button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_btn).getVisibility());
        reload(controller, "forCollection");
        assertEquals("待付款", text(activity, R.id.tv_status));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_left).getVisibility());
        // tv_left opens the contract pages in CheckImgActivity with type "ht", the same viewer
        // checked at the end of uploadsContractPagesAndShowsThem.
        click(activity, R.id.tv_left);
        Intent next = nextStarted();
        assertEquals(CheckImgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ht", next.getStringExtra("type"));
        assertEquals("S1", next.getStringExtra("oorderSeri"));

        // scan: the first way is checked when the sheet opens
        assertEquals("付款", text(activity, R.id.tv_btn));
        payWay(activity, null);
        next = nextStarted();
        // The scan way goes to the same collection-code screen the seller's 待收款 step opens, with
        // the same fwf and type extras.
        assertEquals(CreatCollectionCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("1000", next.getStringExtra("fwf"));

        // WeChat mini-program: amount is deposit plus service fee
        payWay(activity, "微信支付");
        assertEquals("微信支付", latestToast());
        // amount=6000 is deposit 5000 plus servicePrice 1000 from the order answer. The path
        // carries type=2, while the scan and Alipay ways send type 1.
        assertEquals("/pages/h5_pay/login2?bizUserId=LYSYC-13900000002&bizOrderNo=S1&amount=6000&type=2&vehicleCode=V100",
                WeChat.sPath);

        // Alipay: the server's payInfo opens in whatever handles it
        answerData(CODE, "{\"payInfo\": \"alipays://platformapi/startapp?saId=10000007&qrcode=P3\", \"orderNo\": \"P3\"}");
        payWay(activity, "支付宝");
        waitForHttp();
        ApiServer.Request code = server.last(CODE);
        // payMethodStr is 2 here and 1 for the scan codes; the amount is again 6000, with the 1000
        // fee sent alongside it.
        assertEquals("2", code.param("payMethodStr"));
        assertEquals("6000", code.param("amount"));
        assertEquals("1000", code.param("servicePrice"));
        assertEquals("1", code.param("type"));
        next = nextStarted();
        // No app screen is started. The payInfo URI goes out as a plain view intent, so whatever
        // app handles that scheme would open it.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("alipays://platformapi/startapp?saId=10000007&qrcode=P3", next.getDataString());
    }

    /** Opens the pay-way sheet, taps the row with this name (null: keeps the checked one) and confirms. */
    private static void payWay(Activity activity, String name) {
        // The pay button opens a dialog rather than a screen, which is why the rows are read from
        // ShadowDialog's latest dialog below.
        click(activity, R.id.tv_btn);
        // a frame passes: the sheet lays out its rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView rows = sheet.findViewById(R.id.rv_data);
        // There are three ways: the scan way and the two named ones. The loop below is bounded by
        // that count.
        assertEquals(3, rows.getAdapter().getItemCount());
        // With a null name the loop never runs, so the way checked when the sheet opened is the
        // one confirmed.
        for (int i = 0; name != null && i < 3; i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, which
            // is why a 50 ms frame is let pass after the click.
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                // The click listener sits on ll_item inside the row, not on the row's root view.
                row.findViewById(R.id.ll_item).performClick();
                break;
            }
        }
        // Confirming acts on the checked way; the idle that follows runs what the confirm posts,
        // such as a toast, a started screen or the SDK call.
        sheet.findViewById(R.id.tv_submit).performClick();
        idle();
    }

    /** WeChat's side of the SDK's mini-program call. */
    public static final class WeChat extends ContentProvider {

        /**
         * Certificate bytes as a hex string, the form new Signature(String) takes; installed as
         * the package's signature above.
         */
        static final String SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
        /**
         * Holds the last mini-program path the app asked to launch. It is static because
         * Robolectric creates the provider instance, and the test reads the value through the
         * class.
         */
        static String sPath;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The mini-program launch arrives as a query on this path, with the launched path at
            // index 2 of the selection args.
            if (uri.getPath().equals("/launchWXMiniprogram")) {
                sPath = args[2];
            }
            // A null cursor is enough, since the test only needs the recorded path.
            return null;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void uploadsContractPagesAndShowsThem() throws Exception {
        grantPictures();
        UpHtActivity activity = start(UpHtActivity.class, "oorderSeri", "S1");
        // With an empty grid, saving is refused with a toast and no request is sent.
        click(activity, R.id.tv_up_img);
        assertEquals("请最少上传一张", latestToast());

        // the "+" cell opens the picker; two pages come back and are uploaded
        BGASortableNinePhotoLayout pages = activity.findViewById(R.id.snpl_moment_add_photos);
        // Primed before the picker returns, because the upload starts as soon as the selected
        // paths arrive.
        answerData(IMG, "[\"http://img.test/ht1.jpg\", \"http://img.test/ht2.jpg\"]");
        // The last child of the grid is the "+" cell; its index is read at each call because it
        // moves as pages are added.
        Intent picker = returnFromCell(activity, pages.getChildCount() - 1, Activity.RESULT_OK, picture("p1.png").getPath(), picture("p2.png").getPath());
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // Blocks for up to 10 s until the upload, sent off the main thread, is recorded;
        // waitForHttp then lets its answer fill the grid.
        ApiServer.Request upload = server.await(IMG, 10_000);
        waitForHttp();
        assertEquals("submitassigne", upload.param("type"));
        // Both pages go in one request, each under the part name imgFile.
        assertEquals(2, upload.files.size());
        assertEquals("imgFile", upload.files.get(0)[0]);
        // The grid now holds the server's URLs rather than the local file paths.
        assertEquals(Arrays.asList("http://img.test/ht1.jpg", "http://img.test/ht2.jpg"), pages.getData());

        // the server refuses the contract: the screen stays and says why
        answer("orderserver/contracts/saveContract", "{\"code\":500,\"message\":\"合同保存失败\"}");
        click(activity, R.id.tv_up_img);
        waitForHttp();
        assertEquals("合同保存失败", latestToast());
        assertFalse(activity.isFinishing());

        // back from a page's preview, or done there with no page selected, uploads nothing
        server.clearRequests();
        // Cell 0 is a page, so the tap opens its preview, and a cancelled return uploads nothing.
        returnFromCell(activity, 0, Activity.RESULT_CANCELED, "http://img.test/ht1.jpg");
        uploads(0);
        returnFromCell(activity, 0, Activity.RESULT_OK);
        uploads(0);
        // After the two empty returns, the dialog shown last is not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // with three more pages, all five kept in the preview go up again in two batches; each
        // batch's answer stays in the grid (the stand-in answers both batches alike)
        answerData(IMG, "[\"http://img.test/ht3.jpg\", \"http://img.test/ht4.jpg\", \"http://img.test/ht5.jpg\"]");
        returnFromCell(activity, pages.getChildCount() - 1, Activity.RESULT_OK,
                picture("p3.png").getPath(), picture("p4.png").getPath(), picture("p5.png").getPath());
        // The three new pages go up in a single request, making five pages together with the two
        // already kept.
        uploads(1);
        assertEquals(5, pages.getData().size());
        server.clearRequests();
        answerData(IMG, "[\"http://img.test/c1.jpg\", \"http://img.test/c2.jpg\"]");
        // Returning from the preview with all five pages kept uploads them all again; uploads(2)
        // expects them split into two requests.
        returnFromCell(activity, 0, Activity.RESULT_OK, pages.getData().toArray(new String[0]));
        uploads(2);
        // Each batch's answer replaces its pages with the same two URLs, so the five pages end up
        // as four entries: c1, c2, c1, c2.
        assertEquals(Arrays.asList("http://img.test/c1.jpg", "http://img.test/c2.jpg", "http://img.test/c1.jpg", "http://img.test/c2.jpg"),
                pages.getData());

        // A success answer whose data is a plain string; after it the screen finishes.
        answerData("orderserver/contracts/saveContract", "\"保存成功\"");
        click(activity, R.id.tv_up_img);
        ApiServer.Request save = server.await("orderserver/contracts/saveContract", 10_000);
        assertEquals("S1", save.param("oorderSeri"));
        // contractUrl joins the grid's URLs in order, separated by a comma and a space.
        assertEquals("http://img.test/c1.jpg, http://img.test/c2.jpg, http://img.test/c1.jpg, http://img.test/c2.jpg", save.param("contractUrl"));
        waitForHttp();
        assertTrue(activity.isFinishing());

        // the buyer looks at the contract
        answerData("orderserver/contracts/detailContract", "{\"contractUrl\": \"http://img.test/ht1.jpg,http://img.test/ht2.jpg\"}");
        // With type "ht" the viewer asks detailContract for the order and shows each
        // comma-separated URL of contractUrl as a cell.
        CheckImgActivity check = start(CheckImgActivity.class, "type", "ht", "oorderSeri", "S1");
        assertEquals("S1", server.last("orderserver/contracts/detailContract").param("oorderSeri"));
        BGASortableNinePhotoLayout shown = check.findViewById(R.id.snpl_moment_add_photos);
        assertEquals(Arrays.asList("http://img.test/ht1.jpg", "http://img.test/ht2.jpg"), shown.getData());
        // Only the two pages are children, with no "+" cell after them.
        assertEquals(2, shown.getChildCount());
    }

    /** Taps the contract grid's cell (a page opens its preview, the last cell the picker) and comes back with these photos selected. */
    private static Intent returnFromCell(UpHtActivity activity, int cell, int resultCode, String... selected) {
        ((BGASortableNinePhotoLayout) activity.findViewById(R.id.snpl_moment_add_photos)).getChildAt(cell).performClick();
        // The cell's click started an activity for result; receiveResult replays that intent, so
        // the result reaches the activity under the request code it used.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // EXTRA_SELECTED_PHOTOS is the key the app reads the chosen paths from; with no paths
        // given, the list is empty.
        shadowOf(activity).receiveResult(started.intent, resultCode,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(selected))));
        return started.intent;
    }

    /** Waits until the server has had this many uploads since its requests were cleared, and their answers are shown. */
    private void uploads(int count) {
        // When no upload is expected it watches for only 500 ms; otherwise it allows up to 5 s.
        long end = System.currentTimeMillis() + (count == 0 ? 500 : 5_000);
        // Math.max(count, 1) keeps the loop waiting when zero uploads are expected, so a late
        // upload still gets recorded and fails the count. For example, uploads(2) stops as soon as
        // a second request is recorded.
        while (server.requests().size() < Math.max(count, 1) && System.currentTimeMillis() < end) {
            sleep(20);
        }
        waitForHttp();
        assertEquals(count, server.requests().size());
    }

    @Test
    public void qrCodesWaitForThePaymentNotice() throws Exception {
        // These stay null until created, so the finally block tears down only what exists.
        PayServer pay = null;
        ActivityController<CodeActivity> code = null;
        ActivityController<CodeWkActivity> balance = null;
        try {
            // the buyer's scan way (extras as order details gives them); without the order's amount no code is asked for
            role("buy");
            String[] extras = {"oorderSeri", "S1", "vehicleCode", "V100", "fwf", "1000", "type", "1"};
            // With the detail request failing, the screen has no amount, so the create button asks
            // for no code.
            answer(DETAIL, "{\"code\":500,\"message\":\"服务器繁忙\"}");
            click(start(CreatCollectionCodeActivity.class, extras), R.id.tv_create);
            waitForHttp();
            assertNull(server.last(CODE));
            order("forCollection");
            CreatCollectionCodeActivity screen = start(CreatCollectionCodeActivity.class, extras);
            assertEquals("生成付款码", screen.getTitle().toString());
            // 6000 is deposit 5000 plus the 1000 service fee, and the balance line shows
            // balancePayment 45000.
            assertEquals("6000", text(screen, R.id.tv_pay_money));
            assertEquals("尾款45000元，3天内付清", text(screen, R.id.tv_wk));
            answerData(CODE, "{\"imgBase64\": \"data:image/png;base64," + PNG + "\", \"orderNo\": \"P1\", \"amount\": \"6000\"}");
            click(screen, R.id.tv_create);
            waitForHttp();
            ApiServer.Request asked = server.last(CODE);
            assertEquals("S1", asked.param("bizOrderNo"));
            assertEquals("6000", asked.param("amount"));
            assertEquals("1", asked.param("type"));
            assertEquals("1000", asked.param("servicePrice"));
            assertEquals("1", asked.param("payMethodStr"));

            // the payment server is down as the code opens; once it is up the screen asks, and again after the server drops it
            code = Robolectric.buildActivity(CodeActivity.class, nextStarted()).setup();
            assertEquals("生成付款码", code.get().getTitle().toString());
            assertEquals("付款金额", text(code.get(), R.id.tv_1));
            assertEquals("6000", text(code.get(), R.id.tv_money));
            assertQrShown(code.get());
            // Port 11100 on the app's main host, where the screen's payment socket connects.
            pay = PayServer.start(ServerIp.MainUrl, 11100);
            awaitAsked(pay, "P1");
            pay.stop();
            pay = PayServer.start(ServerIp.MainUrl, 11100);
            Intent paid = awaitPaid(pay, "P1");
            // The intent the socket thread started is built into a screen so that its texts can be
            // checked.
            ActivityController<MoneyStatusActivity> status = Robolectric.buildActivity(MoneyStatusActivity.class, paid).setup();
            assertEquals("扫码付款", status.get().getTitle().toString());
            assertEquals("付款成功", text(status.get(), R.id.tv_status));
            assertEquals("请提交您的相关证件信息我们的客服人员会联系您办理相关的过户手续", text(status.get(), R.id.tv_c));
            // leaving the notice closes the code screens behind it
            status.pause().stop().destroy();
            assertTrue(code.get().isFinishing());
            assertTrue(screen.isFinishing());

            // the seller collects the balance (extras as order details gives them), the payment server down at first
            role("sell");
            pay.stop();
            // These extras are the ones the details screen would pass for order P2; pre and dj_pre
            // feed the percentage labels checked below.
            Intent wk = new Intent(RuntimeEnvironment.getApplication(), CodeWkActivity.class)
                    .putExtra("base", "data:image/png;base64," + PNG).putExtra("amount", "45000").putExtra("orderNo", "P2")
                    .putExtra("type", "2").putExtra("tt", "sell").putExtra("fwf", "1000").putExtra("dj", "5000")
                    .putExtra("pre", "2").putExtra("wk", "45000").putExtra("hj", "51000").putExtra("dj_pre", "10")
                    .putExtra("despotFinalPrice", "6000");
            balance = Robolectric.buildActivity(CodeWkActivity.class, wk).setup();
            assertEquals("收取尾款", balance.get().getTitle().toString());
            assertEquals("45000", text(balance.get(), R.id.tv_money));
            // pre "2" and dj_pre "10" show as the 2% and 10% in these labels.
            assertEquals("服务费（2%)", text(balance.get(), R.id.tv_fwf_str));
            assertEquals("定金（10%)", text(balance.get(), R.id.tv_yfk));
            assertEquals("5000元", text(balance.get(), R.id.tv_dj));
            assertEquals("51000", text(balance.get(), R.id.tv_hj));
            assertQrShown(balance.get());
            pay = PayServer.start(ServerIp.MainUrl, 11100);
            paid = awaitPaid(pay, "P2");
            // The seller's notice says the money arrived, where the buyer's said 付款成功.
            assertEquals("到账成功", paid.getStringExtra("title"));
            assertEquals("到账成功", paid.getStringExtra("content"));
        } finally {
            // Runs even after a failed assertion, so no code screen stays open and port 11100 is
            // freed for later tests.
            for (ActivityController<?> c : Arrays.asList(code, balance)) {
                if (c != null) {
                    c.pause().stop().destroy();
                }
            }
            if (pay != null) {
                pay.stop();
            }
        }
    }

    /** The screen sent the order number and nothing moves while it is unpaid; once the order is paid, the notice screen opens. */
    private static Intent awaitPaid(PayServer pay, String orderNo) throws InterruptedException {
        awaitAsked(pay, orderNo);
        // Sleeping and idling give the screen time to react to the still-unpaid order; assertNull
        // then shows nothing was started before markPaid.
        sleep(300);
        idle();
        assertNull(nextStarted());
        // Once the order is marked paid, the screen starts the notice from its socket thread,
        // hence the polling in awaitStarted.
        pay.markPaid(orderNo);
        Intent paid = awaitStarted();
        assertEquals(MoneyStatusActivity.class.getName(), paid.getComponent().getClassName());
        return paid;
    }

    /** The QR picture shows once Glide has decoded it off the main thread. */
    private static void assertQrShown(Activity screen) {
        ImageView qr = screen.findViewById(R.id.iv);
        // Up to 250 rounds of 20 ms, about 5 s in all, idling in each round so the decoded picture
        // posted back to the main thread gets set.
        for (int i = 0; i < 250 && qr.getDrawable() == null; i++) {
            sleep(20);
            idle();
        }
        assertNotNull(qr.getDrawable());
    }

    /** Lets the screen's heartbeat (every 2 s) run until it has connected and sent the order number. */
    private static void awaitAsked(PayServer pay, String orderNo) throws InterruptedException {
        // Each round waits up to 200 ms of real time for the order number, then moves the
        // main-looper clock 2 s so the next heartbeat is due. The 25 rounds allow about 5 s real
        // time and 50 s of screen time.
        for (int i = 0; i < 25 && !pay.awaitReceived(orderNo, 200); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // A timeout of 0 only checks whether the number has arrived, so the assertion fails
        // without waiting any further.
        assertTrue(pay.awaitReceived(orderNo, 0));
    }

    /** Waits for the activity the app starts from the payment socket's thread. */
    private static Intent awaitStarted() {
        long end = System.currentTimeMillis() + 5_000;
        Intent next;
        // Each round idles the main looper to run posted work. The loop fails with "nothing
        // started" after 5 s.
        while ((next = nextStarted()) == null) {
            assertTrue("nothing started", System.currentTimeMillis() < end);
            idle();
            sleep(20);
        }
        return next;
    }

    @Test
    public void transferPapersUploadSixPicturesAndSave() throws Exception {
        grantPictures();
        ChangeOwnerActivity activity = start(ChangeOwnerActivity.class,
                "oorderSeri", "S1", "vehicleCode", "V100", "buyname", "13800000000");
        // The slots are listed in the order their URLs appear in the save request, t1 to t6.
        int[] slots = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6};
        File photo = picture("licence.png");

        // an upload the server answers with no URL
        answerData(IMG, "[]");
        pickPicture(activity, R.id.iv1, photo);
        assertEquals("图片上传失败，请重新尝试", latestToast());

        for (int i = 0; i < 6; i++) {
            // Each slot gets its own answer, so the save request shows which slot filled which
            // field.
            answerData(IMG, "[\"http://img.test/t" + (i + 1) + ".jpg\"]");
            pickPicture(activity, slots[i], photo);
        }
        // Transfer papers go up with type Assigne and one file per request, unlike the contract
        // pages, which go up in batches with type submitassigne.
        assertEquals("Assigne", server.last(IMG).param("type"));
        assertEquals(1, server.last(IMG).files.size());

        // A null data answer still counts as success: the screen opens the notice and finishes.
        answerData("orderserver/assigne/saveAssigne", "null");
        click(activity, R.id.tv_btn);
        waitForHttp();
        ApiServer.Request save = server.last("orderserver/assigne/saveAssigne");
        assertEquals("S1", save.param("oorderSeri"));
        assertEquals("V100", save.param("vehicleCode"));
        assertEquals("13800000000", save.param("assigneBuyName"));
        assertEquals("http://img.test/t1.jpg", save.param("clxszzp"));
        assertEquals("http://img.test/t2.jpg", save.param("clxszzpDown"));
        assertEquals("http://img.test/t3.jpg", save.param("cldjzs"));
        assertEquals("http://img.test/t4.jpg", save.param("clqtxxzp"));
        assertEquals("http://img.test/t5.jpg", save.param("clqtxxzpDown"));
        assertEquals("http://img.test/t6.jpg", save.param("ryclhpzp"));
        Intent next = nextStarted();
        assertEquals(MoneyStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("过户通知", next.getStringExtra("title"));
        assertEquals("提交成功", next.getStringExtra("content"));
        assertTrue(activity.isFinishing());
    }

    /** Taps a slot and picks one picture in the image picker it opens. */
    private void pickPicture(Activity activity, int slot, File photo) {
        click(activity, slot);
        ShadowActivity.IntentForResult select = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), select.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(select.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("imageList", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The upload runs off the main thread; waitForHttp lets its answer set the slot's URL.
        waitForHttp();
    }
}
