/*
 * Exercises the car details screen and what it leads to: the spec sheet, collecting, calls,
 * sharing, the seller's service-fee dialog and the customer-service chat. details builds the
 * detail JSON. openDetails writes a real PNG into the temp folder for the banner, queues the
 * detail and recommendation answers, and starts the screen. The chat tests start a ChatServer,
 * connect a Staff socket client as the other side, and read what the app sends frame by frame.
 * Replies arrive on socket threads, so idleUntil polls the main looper with a ten-second limit.
 * stopChat releases the SDK and the server after each test.
 */
package com.hjq.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.usedcar.http.server.ServerIp;
import com.hjq.usedcar.ui.activity.CarAllConfigureActivity;
import com.hjq.usedcar.ui.activity.CarDetailsActivity;
import com.hjq.usedcar.ui.activity.ImageSelectActivity;
import com.hjq.usedcar.ui.im.MainImActivity;
import com.hjq.usedcar.ui.im.service.GeniusService;
import com.hjq.usedcar.utils.UnicodeUtil;
import com.hjq.usedcar.utils.UserPreference;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.ApiServer;
import standin.ChatServer;

/** Issue 4: car details, all parameters, sharing, the seller's service fee and the customer-service chat. */
public class CarDetailsTest extends AppTestCase {

    /**
     * The user's phone in preferences. Chat frames from the app carry it as from, and Staff sends
     * to it.
     */
    private static final String PHONE = "13800000000";
    /**
     * The customer-service user id. The staff-id answer in openChat names it, and Staff logs in
     * with it.
     */
    private static final String STAFF = "kefu01";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by the chat tests; otherwise null, which stopChat checks.
     */
    private ChatServer chat;

    /** The car as the detail path serves it (the details and the spec sheet read it); picture is a file the test writes. */
    private String details(String picture) {
        // A text block with one %s for the picture path, filled in by formatted. The path is
        // inserted unescaped, so it must hold no quote or backslash.
        // customerButtonWaitsForACustomerNumber removes the customerMobile entry by its exact
        // text, so that entry must keep its spacing and trailing comma.
        return """
                {"vehicleCode":"V1001","brandName":"解放","catenaName":"J6P","horsepower":"460马力",
                 "containerLength":"9.6米","drivingFormName":"6X4","emissionName":"国六","beforehandPrice":"35.8",
                 "serviceCharge":"3000","isInstallment":"0","installmentMoney":"10","monthlyInstallment":"8000",
                 "registerDate":"2020-05","sourceAddress":"济南市","remark":"车况良好","collectFlag":"0",
                 "contactsMobile":"13900000001","customerMobile":"4000000000","cityCode":"370100",
                 "shareUrl":"https://m.usedcar.test/car/V1001","vehiclePictures":[{"url":"%s"}],
                 "vehicleFiles":[{"name":"过户次数","value":"0次"}],"vehicleDescribes":[{"describeName":"无事故"}],
                 "categoryName":"牵引车","useCharacter":"营运","model":"CA4250","length":"6900","width":"2500",
                 "height":"3900","engineModel":"CA6DM3","tireCount":"10"}
                """.formatted(picture);
    }

    private CarDetailsActivity openDetails() throws Exception {
        File picture = new File(data.getRoot(), "car.png");
        // A real 400x300 PNG, so the banner has a decodable file at the path in vehiclePictures.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        answerData("carserver/vehicle/detail", details(picture.getPath()));
        // The recommendation list for city 370100. Its empty containerLength adds nothing to the
        // joined title the first test checks.
        answerData("carserver/vehicle/collection", """
                [{"vehicleCode":"V2002","cityCode":"370100","brandName":"东风","catenaName":"天龙","horsepower":"420马力",
                  "containerLength":"","drivingFormName":"6X4","emissionName":"国五","beforehandPrice":"22.5",
                  "registerDate":"2019-03","provinceName":"山东省","cityName":"济南市","categoryName":"牵引车","isInstallment":"1"}]
                """);
        // The extras id and code match vehicleCode and cityCode; start waits for both requests.
        return start(CarDetailsActivity.class, "id", "V1001", "code", "370100");
    }

    @After
    public void stopChat() {
        // Released even when no chat was used, so no SDK login carries into the next test.
        ClientCoreSDK.getInstance().release();
        if (chat != null) {
            chat.stop();
        }
    }

    @Test
    public void detailsShowTheCarCollectAndAllParameters() throws Exception {
        answerData("carserver/vehicle/collect", "\"收藏成功\"");
        answerData("carserver/vehicle/collect/delete", "\"已取消\"");
        UserPreference.setSettingString(app, "phone", PHONE);
        CarDetailsActivity details = openDetails();

        assertEquals("V1001", server.last("carserver/vehicle/detail").param("vehicleCode"));
        assertEquals("370100", server.last("carserver/vehicle/collection").param("cityCode"));
        // The title joins brand, series, horsepower, length, drive form and emission with no
        // spaces: 解放 + J6P + 460马力 + 9.6米 + 6X4 + 国六.
        assertEquals("解放J6P460马力9.6米6X4国六", text(details, R.id.tv_title));
        assertEquals("35.8", text(details, R.id.tv_price));
        // serviceCharge 3000 is shown with the 服务费 prefix.
        assertEquals("服务费3000", text(details, R.id.tv_fwf_str));
        // tv_sf shows installmentMoney, here "10".
        assertEquals("10", text(details, R.id.tv_sf));
        assertEquals("“车况良好“", text(details, R.id.tv_remark));
        assertEquals(1, ((ViewPager) details.findViewById(R.id.xbanner)).getAdapter().getCount());
        // Archive rows list the value before the name in view order, so 0次 comes before 过户次数.
        assertEquals(List.of("0次", "过户次数"), shown(details.findViewById(R.id.rv_archives)));
        assertEquals(List.of("无事故"), shown(details.findViewById(R.id.rv_descripe)));
        // The recommended car's title is 东风天龙420马力6X4国五, with nothing in place of its empty
        // containerLength.
        assertTrue(shown(details.findViewById(R.id.rv_foryou)).containsAll(List.of("东风天龙420马力6X4国五", "22.5", "全款")));

        // The first click collects and relabels to 取消收藏; the second deletes and restores 收藏.
        click(details, R.id.ll_collection);
        waitForHttp();
        ApiServer.Request collect = server.last("carserver/vehicle/collect");
        assertEquals("V1001", collect.param("vehicleCode"));
        assertEquals(PHONE, collect.param("userMobile"));
        assertEquals("取消收藏", text(details, R.id.tv_collection));
        click(details, R.id.ll_collection);
        waitForHttp();
        ApiServer.Request cancel = server.last("carserver/vehicle/collect/delete");
        // ApiServer records each request's HTTP method, so the DELETE can be checked.
        assertEquals("DELETE", cancel.method);
        assertEquals("V1001", cancel.param("vehicleCode"));
        assertEquals("收藏", text(details, R.id.tv_collection));

        // calls: the seller directly, customer service after the confirm dialog
        shadowOf(app).grantPermissions("android.permission.CALL_PHONE");
        // The seller's number, contactsMobile, is dialed at once as a tel: intent.
        click(details, R.id.tv_call_sell);
        assertEquals("tel:13900000001", nextStarted().getDataString());
        // The customer line asks first: the dialog shows customerMobile, and only the confirm
        // button dials.
        click(details, R.id.ll_customer);
        assertEquals("4000000000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_message)).getText().toString());
        clickInDialog(R.id.tv_message_confirm);
        assertEquals("tel:4000000000", nextStarted().getDataString());

        click(details, R.id.tv_all_parameter);
        Intent all = nextStarted();
        assertEquals(CarAllConfigureActivity.class.getName(), all.getComponent().getClassName());
        CarAllConfigureActivity sheet = Robolectric.buildActivity(CarAllConfigureActivity.class, all).setup().get();
        waitForHttp();
        assertEquals("V1001", text(sheet, R.id.tv_cyh));
        assertEquals("济南市", text(sheet, R.id.tv_cyd));
        assertEquals("CA4250", text(sheet, R.id.tv_ppxh));
        assertEquals("6900*2500*3900", text(sheet, R.id.tv_ckg));
        assertEquals("CA6DM3", text(sheet, R.id.tv_fdjxh));
        assertEquals("10", text(sheet, R.id.tv_lts));
        // scrolling to a section marks its title
        ((NestedScrollView) sheet.findViewById(R.id.nsv)).scrollTo(0, sheet.findViewById(R.id.tv_fdjcs).getTop());
        shadowOf(Looper.getMainLooper()).idle();
        TextView engine = ((RecyclerView) sheet.findViewById(R.id.rv_title)).findViewHolderForAdapterPosition(2)
                .itemView.findViewById(R.id.tv_text);
        assertEquals("发动机参数", engine.getText().toString());
        assertEquals(sheet.getColor(R.color.tv_blue), engine.getCurrentTextColor());
    }

    @Test
    public void refusedCollectKeepsTheLabel() throws Exception {
        // A 500 answer: its message becomes the toast and the label stays 收藏.
        answer("carserver/vehicle/collect", "{\"code\":500,\"message\":\"收藏失败\",\"data\":null}");
        CarDetailsActivity details = openDetails();
        click(details, R.id.ll_collection);
        waitForHttp();
        assertEquals("收藏失败", latestToast());
        assertEquals("收藏", text(details, R.id.tv_collection));
    }

    @Test
    public void customerButtonWaitsForACustomerNumber() throws Exception {
        // Drops the customerMobile entry by its exact text, so the car has no customer number. The
        // picture is "", and no image file is written.
        answerData("carserver/vehicle/detail", details("").replace("\"customerMobile\":\"4000000000\",", ""));
        CarDetailsActivity details = start(CarDetailsActivity.class, "id", "V1001", "code", "370100");
        // Remembers the latest dialog, so the test can show that the click opens none.
        Dialog before = ShadowDialog.getLatestDialog();
        click(details, R.id.ll_customer);
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareCopiesTheLinkOrSendsItToWeChat() throws Exception {
        CarDetailsActivity details = openDetails();
        click(details, R.id.ll_share);
        // ll_fz copies shareUrl to the clipboard.
        clickInDialog(R.id.ll_fz);
        assertEquals("https://m.usedcar.test/car/V1001",
                app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", latestToast());

        // the phone has WeChat (its package with its signature, which the SDK checks)
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Read by reflection from the SDK class, so the installed package carries the very value
        // the SDK compares with.
        weChat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // a friend (scene 0) or the moments (scene 1)
        int[] choices = {R.id.ll_wx, R.id.ll_pyq};
        // scene is the index into choices, and the request's scene extra must equal it.
        for (int scene = 0; scene < 2; scene++) {
            click(details, R.id.ll_share);
            clickInDialog(choices[scene]);
            // The intent may appear only after more main-looper work, so it is polled for.
            Intent toWeChat = idleUntilStarted();
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
            assertEquals("https://m.usedcar.test/car/V1001", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
            assertEquals("解放J6P460马力9.6米6X4国六", toWeChat.getStringExtra("_wxobject_title"));
            assertEquals(scene, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        }
    }

    @Test
    public void sellerChangesTheServiceFee() throws Exception {
        // roles "sell" turns tv_call into the order button, as asserted below.
        UserPreference.setSettingString(app, "roles", "sell");
        answerData("carserver/vehicleServiceCharge/saveOrUpdate", "\"修改成功\"");
        // After a saved change the screen queries the fee again, and pre "2000" is what then
        // shows.
        answerData("carserver/vehicleServiceCharge/queryServiceCharge", "{\"pre\":\"2000\"}");
        CarDetailsActivity details = openDetails();
        assertEquals("生成订单", text(details, R.id.tv_call));

        click(details, R.id.ll_change_price);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog opens with the current fee, 3000, from the detail answer.
        assertEquals("3000", ((TextView) dialog.findViewById(R.id.tv_servicecharge)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_price)).setText("2000");
        clickInDialog(R.id.tv_submit);
        waitForHttp();
        ApiServer.Request update = server.last("carserver/vehicleServiceCharge/saveOrUpdate");
        assertEquals("V1001", update.param("vehicleCode"));
        assertEquals("2000", update.param("nowCharge"));
        assertEquals("V1001", server.last("carserver/vehicleServiceCharge/queryServiceCharge").param("vehicleCode"));
        assertEquals("服务费2000", text(details, R.id.tv_fwf_str));
    }

    @Test
    public void refusedFeeChangeLeavesTheFee() throws Exception {
        // A refused save: its message is toasted, no fee query follows, and the fee text is
        // unchanged.
        answer("carserver/vehicleServiceCharge/saveOrUpdate", "{\"code\":500,\"message\":\"服务费超出范围\",\"data\":null}");
        CarDetailsActivity details = openDetails();
        click(details, R.id.ll_change_price);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_price)).setText("99999");
        clickInDialog(R.id.tv_submit);
        waitForHttp();
        assertEquals("服务费超出范围", latestToast());
        assertNull(server.last("carserver/vehicleServiceCharge/queryServiceCharge"));
        assertEquals("服务费3000", text(details, R.id.tv_fwf_str));
    }

    @Test
    @Config(qualifiers = "h1600dp") // room for every chat row
    public void chatWithCustomerService() throws Exception {
        // Started before Staff, whose socket connects in its field initializer.
        chat = ChatServer.start(ServerIp.MainUrl, 18901);
        // Staff logs in before the app, which is why loggedInUsers lists STAFF before PHONE.
        Staff staff = new Staff();
        MainImActivity im = openChat();
        assertEquals(List.of(STAFF, PHONE), chat.loggedInUsers());
        assertEquals("客服小王", im.getTitle().toString());
        // The staff lookup sends the user's phone as toUser.
        assertEquals(PHONE, server.last("chatserver/message/getCustomerServiceStaffId").param("toUser"));
        ApiServer.Request history = server.last("chatserver/message/getMessageContent");
        assertEquals(STAFF, history.param("fromUser"));
        assertEquals("1", history.param("page"));
        // The history answer lists 在的 first, but the screen shows 车还在吗 first: the order is
        // reversed for display.
        assertEquals(List.of("车还在吗", "在的"), shown(im.findViewById(R.id.demo_main_activity_layout_listView)));

        EditText content = im.findViewById(R.id.content_editText);
        content.setText("能便宜点吗");
        // The IME send action submits the text without a button click.
        content.onEditorAction(EditorInfo.IME_ACTION_SEND);
        JsonObject sent = staff.next();
        assertEquals(PHONE, sent.get("from").getAsString());
        // In these frames typeu is 1 for text, 2 for a picture and 4 for a voice message.
        assertEquals(1, sent.get("typeu").getAsInt());
        // dataContent is compared after UnicodeUtil.decode, not as sent.
        assertEquals("能便宜点吗", UnicodeUtil.decode(sent.get("dataContent").getAsString()));
        staff.send("可以谈", 1);
        // The reply comes in on a socket thread, so the test polls until its row appears.
        idleUntil(() -> shown(im.findViewById(R.id.demo_main_activity_layout_listView)).contains("可以谈"));
        assertEquals(List.of("车还在吗", "在的", "能便宜点吗", "可以谈"), shown(im.findViewById(R.id.demo_main_activity_layout_listView)));
        // The input is cleared after sending.
        assertEquals("", content.getText().toString());

        // the car card shown above the input
        assertEquals("35.8万", text(im, R.id.tv_car_price));
        click(im, R.id.tv_car_send);
        // The card's dataContent is itself a JSON string holding the car's id and title.
        JsonObject card = JsonParser.parseString(staff.next().get("dataContent").getAsString()).getAsJsonObject();
        assertEquals("V1001", card.get("id").getAsString());
        assertEquals("解放J6P460马力9.6米6X4国六", card.get("title").getAsString());
        // Once sent, the card row is hidden.
        assertEquals(View.GONE, im.findViewById(R.id.ll_car).getVisibility());

        // a picture picked in ImageSelectActivity
        answerData("fileserver/uploadPhoto/img", "[\"http://files.usedcar.test/m1.jpg\"]");
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        click(im, R.id.iv_img);
        // The picker is asked for a result; it is answered with an imageList extra, as in
        // AccountScreensTest.pickImage.
        Intent pick = shadowOf(im).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        File photo = data.newFile("photo.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        shadowOf(im).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imageList", picked));
        waitForHttp();
        ApiServer.Request upload = server.last("fileserver/uploadPhoto/img");
        assertEquals("message", upload.param("type"));
        // Index 0 of a file entry is the form field name: imgFile for both picture and voice
        // uploads.
        assertEquals("imgFile", upload.files.get(0)[0]);
        JsonObject picture = staff.next();
        assertEquals(2, picture.get("typeu").getAsInt());
        assertEquals("http://files.usedcar.test/m1.jpg", picture.get("dataContent").getAsString());

        // a voice message: hold the button, speak, let go
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer created, so the last assertion can check that each one was
        // released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        answerData("fileserver/uploadPhoto/uploadMessage", "\"http://files.usedcar.test/v1.m4a\"");
        // Registers a 4000 ms clip for the uploaded URL, so the voice row reads a length of 4
        // seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://files.usedcar.test/v1.m4a"),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        click(im, R.id.iv_yuyin_or_text);
        View recorder = im.findViewById(R.id.id_recorder_button);
        // Pressing at time 0 starts a recording into the button's mFile.
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Robolectric's MediaRecorder writes no file: put the recording where the button told it to
        Files.write(((File) ReflectionHelpers.getField(recorder, "mFile")).toPath(), new byte[]{1, 2, 3});
        // Releasing at 1500 ms ends the recording and starts the upload.
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        waitForHttp();
        assertEquals("imgFile", server.last("fileserver/uploadPhoto/uploadMessage").files.get(0)[0]);
        JsonObject voice = staff.next();
        assertEquals(4, voice.get("typeu").getAsInt());
        assertEquals("http://files.usedcar.test/v1.m4a", voice.get("dataContent").getAsString());
        // 4000 ms is shown as "4 \" ".
        assertTrue(shown(im.findViewById(R.id.demo_main_activity_layout_listView)).contains("4 \" "));

        // a clip of just under a second from the other side shows as one second
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://files.usedcar.test/v2.m4a"),
                new ShadowMediaPlayer.MediaInfo(999, 0));
        // 999 ms is shown as 1, not 0.
        staff.send("http://files.usedcar.test/v2.m4a", 4);
        idleUntil(() -> shown(im.findViewById(R.id.demo_main_activity_layout_listView)).contains("1 \" "));
        // each voice row's player, made to read the clip's length, is let go again
        assertTrue(players.stream().allMatch(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.END));
    }

    @Test
    public void chatRefusesEmptyTextAndReportsAnUnreachableServer() throws Exception {
        UserPreference.setSettingString(app, "phone", PHONE);
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        CarDetailsActivity details = openDetails();
        // No ChatServer is running yet, so the chat send fails with the code-2 toast and no chat
        // screen opens.
        click(details, R.id.tv_call);
        idleUntil(() -> "数据发送失败。错误码是：2！".equals(latestToast()));
        assertNull(nextStarted());

        chat = ChatServer.start(ServerIp.MainUrl, 18901);
        MainImActivity im = openChat();
        EditText content = im.findViewById(R.id.content_editText);
        // Text of only spaces is treated as empty.
        content.setText("  ");
        content.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("什么都没写", latestToast());
        // A short wait, so that any frame sent anyway would reach the server before the empty
        // check.
        sleep(200);
        assertTrue(chat.messages().isEmpty());
    }

    /** Logs in from car details ("在线咨询") and opens the chat screen the login starts. */
    private MainImActivity openChat() throws Exception {
        UserPreference.setSettingString(app, "phone", PHONE);
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        // Names STAFF, whose personName becomes the chat screen's title.
        answerData("chatserver/message/getCustomerServiceStaffId",
                "{\"username\":\"" + STAFF + "\",\"personName\":\"客服小王\",\"avatar\":\"\",\"customerMobile\":\"4000000000\"}");
        // Newest first; the screen reverses the order for display.
        answerData("chatserver/message/getMessageContent", """
                [{"content":"在的","toUser":"13800000000","type":"1"},{"content":"车还在吗","toUser":"kefu01","type":"1"}]
                """);
        CarDetailsActivity details = openDetails();
        click(details, R.id.tv_call);
        Intent intent = idleUntilStarted();
        assertEquals(MainImActivity.class.getName(), intent.getComponent().getClassName());
        // Maps GeniusService to the binder of a real instance, so the chat screen's bindService
        // receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GeniusService.class),
                Robolectric.setupService(GeniusService.class).onBind(null));
        MainImActivity im = Robolectric.buildActivity(MainImActivity.class, intent).setup().get();
        waitForHttp();
        // 通信正常 in the status view shows the chat link is up before any test uses it.
        assertEquals("通信正常", text(im, R.id.status_view));
        return im;
    }

    private void clickInDialog(int id) {
        // Always acts on the most recent dialog, so call it right after the click that opens one.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(BooleanSupplier condition) {
        // Ten-second limit. Each round sleeps 20 ms and then drains the main looper, so work
        // posted from other threads runs.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain");
            }
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent idleUntilStarted() {
        Intent[] started = new Intent[1];
        // The lambda keeps the intent in the one-element array: nextStarted removes it from the
        // queue, so a second call would miss it.
        idleUntil(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** The texts a view shows, in order, skipping what is hidden or empty. */
    private static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Depth-first: a view's own text comes before its children's, in child index order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The customer-service staff on a second chat client (see standin.ChatServer). */
    private final class Staff {
        /**
         * Connects as soon as a Staff is constructed, so the ChatServer must already be running.
         */
        private final Socket socket = new Socket(ServerIp.MainUrl, 18901);
        private final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        private final Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);

        /**
         * Frames are JSON objects, one per line. The login reply is read and discarded.
         */
        Staff() throws Exception {
            socket.setSoTimeout(10_000);
            out.write("{\"type\":\"login\",\"from\":\"" + STAFF + "\"}\n");
            out.flush();
            in.readLine();
        }

        void send(String content, int type) throws Exception {
            // The content goes in unescaped, so it must hold no quote or backslash. nanoTime gives
            // each frame its own fp.
            out.write("{\"type\":\"msg\",\"from\":\"" + STAFF + "\",\"to\":\"" + PHONE + "\",\"dataContent\":\"" + content
                    + "\",\"typeu\":" + type + ",\"fp\":\"" + System.nanoTime() + "\"}\n");
            out.flush();
        }

        /** The next chat message that reaches the staff. */
        JsonObject next() throws Exception {
            while (true) {
                // Frames of any type other than msg are skipped. A read that waits past the
                // 10-second socket timeout throws instead of hanging the test.
                JsonObject frame = JsonParser.parseString(in.readLine()).getAsJsonObject();
                if ("msg".equals(frame.get("type").getAsString())) {
                    return frame;
                }
            }
        }
    }
}
