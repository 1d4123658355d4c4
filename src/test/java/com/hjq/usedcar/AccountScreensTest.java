/*
 * Drives the account screens under Robolectric against the local HTTP server from AppTestCase:
 * settings and about, changing the bound phone, logging out, the profile with an avatar upload,
 * real-name checks from ID photos, and a dealer's phone binding and real name. Each test seeds
 * UserPreference or intent extras and queues JSON answers before the click that sends a request.
 * It then reads back the parameters the server recorded, the latest toast, the next started
 * activity and whether the screen is finishing. The refusal tests assert a toast and that the
 * request in question never reached the server.
 */
package com.hjq.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hjq.http.EasyConfig;
import com.hjq.usedcar.http.server.ServerIp;
import com.hjq.usedcar.ui.activity.AboutActivity;
import com.hjq.usedcar.ui.activity.CarDealersTrueNameActivity;
import com.hjq.usedcar.ui.activity.ChangeBindPhoneActivity;
import com.hjq.usedcar.ui.activity.NewSettingActivity;
import com.hjq.usedcar.ui.activity.PersionInfoActivity;
import com.hjq.usedcar.ui.activity.TobeCarDealersActivity;
import com.hjq.usedcar.ui.activity.TrueNameActivity;
import com.hjq.usedcar.ui.im.IMClientManager;
import com.hjq.usedcar.ui.login.PhoneRegisterActivity;
import com.hjq.usedcar.utils.UserPreference;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.android.conf.ConfigEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;
import standin.ChatServer;

/** Issue 6: settings, profile, real name and dealer sign-up (JOBS.md 5, 20, 21, 23). */
public class AccountScreensTest extends AppTestCase {

    /**
     * The Robolectric application; store writes to it and the logout test reads its preferences
     * back.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Arguments come as key, value, key, value. An odd count throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private void store(String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            UserPreference.setSettingString(app, pairs[i], pairs[i + 1]);
        }
    }

    /**
     * Sets the text directly. This runs the field's TextWatchers but no click or IME action.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The user picks one picture in ImageSelectActivity, which the screen opened for a result. */
    private void pickImage(Activity activity, String name) throws Exception {
        // A real empty file in the per-test temporary folder, so the upload code gets a path that
        // exists.
        File file = data.newFile(name);
        // Takes the screen's pending start-for-result. If the click opened anything but the
        // picker, this assertion fails before any result is sent.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.hjq.usedcar.ui.activity.ImageSelectActivity", asked.intent.getComponent().getClassName());
        // The result the screens read: an "imageList" string ArrayList holding one path.
        ArrayList<String> picked = new ArrayList<>(List.of(file.getPath()));
        // Delivers the picker result to the screen. The callers then find the upload request on
        // the server.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imageList", picked));
        // Waits for the upload and its callback, so callers can read server.last right away.
        waitForHttp();
    }

    private void grantPictures() {
        // Grants camera and storage up front, so the permission checks before the picker opens
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    @Test
    public void settingsAboutAndChangeOfBoundPhone() {
        // bizUserId is read from preferences by the change-phone flow; B100 shows up as a request
        // parameter below.
        store("bizUserId", "B100", "phone", "13800000001");
        // iscarDealers "1" makes the change-phone row visible. The next test shows that "0" leaves
        // it GONE.
        NewSettingActivity settings = start(NewSettingActivity.class, "customerMobile", "4000000000", "iscarDealers", "1");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_change_phone).getVisibility());
        assertTitleBarOnTop(settings);

        click(settings, R.id.ll_about);
        Intent about = nextStarted();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // Builds the exact intent that settings started into a live About screen and reads its
        // version label.
        assertEquals("1.0", text(Robolectric.buildActivity(AboutActivity.class, about).setup().get(), R.id.version));

        // Queued before the click: a non-empty cardNo lets settings go on to the change-phone
        // screen.
        answerData("payserver/member/queryBankNo", "{\"cardNo\":\"6222021234567890\"}");
        click(settings, R.id.ll_change_phone);
        waitForHttp();
        assertEquals("B100", server.last("payserver/member/queryBankNo").param("bizUserId"));
        Intent change = nextStarted();
        assertEquals(ChangeBindPhoneActivity.class.getName(), change.getComponent().getClassName());

        // Built from the intent settings started, so the extras pass through unchanged.
        ChangeBindPhoneActivity phone = Robolectric.buildActivity(ChangeBindPhoneActivity.class, change).setup().get();
        answerData("payserver/member/sendSMS", "\"ok\"");
        // tv_send_again requests the SMS code. verificationCodeType is compared as the literal the
        // screen sends.
        click(phone, R.id.tv_send_again);
        waitForHttp();
        ApiServer.Request sms = server.last("payserver/member/sendSMS");
        assertEquals("B100", sms.param("bizUserId"));
        assertEquals("9", sms.param("verificationCodeType"));
        assertEquals("发送成功，请注意查收", latestToast());

        answerData("payserver/member/bindPhone", "{}");
        // isShown needs the field and every ancestor to be visible, so this also checks that the
        // input is not hidden.
        assertTrue(phone.findViewById(R.id.et_new_phone).isShown());
        type(phone, R.id.et_new_phone, "13900000009");
        // A five-digit code is accepted here; the next test shows that three digits are refused.
        type(phone, R.id.ed_code, "12345");
        click(phone, R.id.tv_que);
        waitForHttp();
        ApiServer.Request bind = server.last("payserver/member/bindPhone");
        assertEquals("13900000009", bind.param("phone"));
        assertEquals("12345", bind.param("verificationCode"));
        assertEquals("B100", bind.param("bizUserId"));
        // A successful bind closes the screen.
        assertTrue(phone.isFinishing());
    }

    @Test
    public void changeOfPhoneNeedsMemberCardAndCode() {
        NewSettingActivity noMember = start(NewSettingActivity.class, "customerMobile", "4000000000", "iscarDealers", "0");
        assertEquals(View.GONE, noMember.findViewById(R.id.ll_change_phone).getVisibility());

        store("bizUserId", "B100", "phone", "13800000001");
        NewSettingActivity settings = start(NewSettingActivity.class, "customerMobile", "4000000000", "iscarDealers", "1");
        // An empty cardNo ends the flow with the bank-card toast, and nothing is started.
        answerData("payserver/member/queryBankNo", "{\"cardNo\":\"\"}");
        click(settings, R.id.ll_change_phone);
        waitForHttp();
        assertEquals("请先去绑定银行卡", latestToast());
        assertNull(nextStarted());

        // Started directly with the bizUserId extra instead of through settings.
        ChangeBindPhoneActivity phone = start(ChangeBindPhoneActivity.class, "bizUserId", "B100");
        type(phone, R.id.ed_code, "12345");
        // The code 12345 passed in the first test, so only the seven-digit phone can cause the
        // phone toast here.
        type(phone, R.id.et_new_phone, "1390000");
        click(phone, R.id.tv_que);
        assertEquals("手机号输入不正确", latestToast());
        type(phone, R.id.et_new_phone, "13900000009");
        // The phone now has 11 digits, so the three-digit code is the rejected field.
        type(phone, R.id.ed_code, "123");
        click(phone, R.id.tv_que);
        assertEquals("验证码输入不正确", latestToast());
        // Neither refusal reached the server.
        assertNull(server.last("payserver/member/bindPhone"));
    }

    @Test
    public void logOutClearsStoreReleasesChatAndOpensLogin() throws Exception {
        // The token T1 is also the chat login credential below.
        store("bizUserId", "B100", "phone", "13800000001", "token", "T1");
        // Sets the auth header a logged-in session carries, so logout can be seen to empty it.
        EasyConfig.getInstance().addHeader("Authorization", "Bearer T1");
        // A local chat server on the app's host. The same port goes into ConfigEntity so the SDK
        // connects to it.
        ChatServer chat = ChatServer.start(ServerIp.MainUrl, 18901);
        try {
            ConfigEntity.serverIP = ServerIp.MainUrl;
            ConfigEntity.serverPort = 18901;
            // Called only for its effects; the returned manager is not kept.
            IMClientManager.getInstance(app);
            ClientCoreSDK.getInstance().login("13800000001", "T1");
            // Login connects in the background. The loop polls up to 100 times with 20 ms sleeps,
            // about 2 s, before the assertion.
            for (int i = 0; i < 100 && !ClientCoreSDK.getInstance().isConnectedToServer(); i++) {
                sleep(20);
            }
            assertTrue(ClientCoreSDK.getInstance().isConnectedToServer());

            NewSettingActivity settings = start(NewSettingActivity.class, "customerMobile", "4000000000", "iscarDealers", "1");
            click(settings, R.id.ll_cancellation);
            // A fixed pause before draining the main looper gives any background part of logout
            // time to post back.
            sleep(200);
            shadowOf(Looper.getMainLooper()).idle();

            Intent login = nextStarted();
            assertEquals(PhoneRegisterActivity.class.getName(), login.getComponent().getClassName());
            // After logout, phone and bizUserId read back as empty and isGuide as true.
            assertEquals("", UserPreference.getSettingString(app, "phone"));
            assertEquals("", UserPreference.getSettingString(app, "bizUserId"));
            assertTrue(UserPreference.getSettingBoolean(app, "isGuide"));
            assertEquals("", EasyConfig.getInstance().getHeaders().get("Authorization"));
            // The chat connection is dropped and the SDK no longer holds a logged-in user id.
            assertFalse(ClientCoreSDK.getInstance().isConnectedToServer());
            assertNull(ClientCoreSDK.getInstance().getCurrentLoginUserId());
            assertTrue(settings.isFinishing());
        } finally {
            // In finally, so a failed assertion does not leave the SDK connected for later tests.
            ClientCoreSDK.getInstance().release();
            chat.stop();
        }
    }

    @Test
    public void profileShowsUserUploadsAvatarAndSaves() throws Exception {
        store("phone", "13800000001");
        answerData("oauth/user/detail", """
                {"avatar":"http://img/old.jpg","personName":"老王","name":"王五","identityNo":"370102199001011234"}""");
        grantPictures();
        PersionInfoActivity profile = start(PersionInfoActivity.class);
        assertTitleBarOnTop(profile);
        // The profile request sends the stored phone as mobile.
        assertEquals("13800000001", server.last("oauth/user/detail").param("mobile"));
        assertEquals("老王", text(profile, R.id.et_name));
        assertEquals("王五", text(profile, R.id.tv_true_name));
        assertEquals("370102199001011234", text(profile, R.id.tv_id_card));

        // The upload answers with an array of URLs; its first entry is the avatar sent on save.
        answerData("fileserver/uploadPhoto/img", "[\"http://img/new.jpg\"]");
        click(profile, R.id.ll_icon);
        pickImage(profile, "me.jpg");
        ApiServer.Request upload = server.last("fileserver/uploadPhoto/img");
        assertEquals("avatar", upload.param("type"));
        // A files entry holds the file name at index 1. CarDetailsTest reads index 0 as the form
        // field name.
        assertEquals("me.jpg", upload.files.get(0)[1]);

        // The save button is found by its position inside the title bar.
        View save = ((ViewGroup) profile.findViewById(R.id.top_view)).getChildAt(2);
        // An empty nickname is refused on the device, with no request.
        type(profile, R.id.et_name, "");
        save.performClick();
        assertEquals("昵称不能为空", latestToast());
        assertNull(server.last("token/user/modify"));

        answerData("token/user/modify", "\"ok\"");
        type(profile, R.id.et_name, "新昵称");
        save.performClick();
        waitForHttp();
        ApiServer.Request modify = server.last("token/user/modify");
        assertEquals("新昵称", modify.param("personName"));
        // The avatar sent is the newly uploaded URL, not the old one from the detail answer.
        assertEquals("http://img/new.jpg", modify.param("avatar"));
        assertEquals("修改成功", latestToast());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void realNameFromIdPhotosWithSmsCode() throws Exception {
        grantPictures();
        TrueNameActivity trueName = start(TrueNameActivity.class);
        assertTitleBarOnTop(trueName);

        answerData("fileserver/uploadPhoto/img", "[\"http://img/front.jpg\"]");
        // Front photo first; after its upload the screen asks for the back side.
        click(trueName, R.id.ll_front);
        pickImage(trueName, "front.jpg");
        assertEquals("idcar", server.last("fileserver/uploadPhoto/img").param("type"));
        assertEquals("请上传背面身份证", latestToast());

        answerData("fileserver/uploadPhoto/img", "[\"http://img/back.jpg\"]");
        // Queued together with the back upload, because the OCR request goes out once both photo
        // URLs are known, inside the same pickImage wait.
        answerData("oauth/userAuthentication/ocr", "{\"name\":\"张三\",\"idnumber\":\"370102199001011234\"}");
        click(trueName, R.id.ll_back);
        pickImage(trueName, "back.jpg");
        ApiServer.Request ocr = server.last("oauth/userAuthentication/ocr");
        assertEquals("http://img/front.jpg", ocr.param("faceUrl"));
        assertEquals("http://img/back.jpg", ocr.param("backUrl"));
        // The OCR name and number fill the form.
        assertEquals("张三", text(trueName, R.id.et_name));
        assertEquals("370102199001011234", text(trueName, R.id.et_idcard));

        answerData("business/code/smsForUA", "\"ok\"");
        type(trueName, R.id.et_phone, "13800000001");
        click(trueName, R.id.tv_send);
        waitForHttp();
        assertEquals("13800000001", server.last("business/code/smsForUA").param("mobile"));

        // With the photos and phone done, the missing SMS code is the first check to fail.
        click(trueName, R.id.tv_qd);
        assertEquals("验证码未填写", latestToast());
        assertNull(server.last("oauth/userAuthentication/save"));

        answerData("oauth/userAuthentication/save", "\"ok\"");
        type(trueName, R.id.et_code, "654321");
        click(trueName, R.id.tv_qd);
        waitForHttp();
        // Save carries everything collected: both photo URLs, the OCR result, the phone and the
        // code.
        ApiServer.Request save = server.last("oauth/userAuthentication/save");
        assertEquals("http://img/front.jpg", save.param("faceUrl"));
        assertEquals("http://img/back.jpg", save.param("backUrl"));
        assertEquals("张三", save.param("name"));
        assertEquals("370102199001011234", save.param("idnumber"));
        assertEquals("13800000001", save.param("mobile"));
        assertEquals("654321", save.param("smsCode"));
        assertEquals("实名认证成功！", latestToast());
        assertTrue(trueName.isFinishing());
    }

    @Test
    public void realNameRefusesMissingPhotoAndBadPhone() {
        TrueNameActivity trueName = start(TrueNameActivity.class);
        // Submitting with no photos fails first on the front photo.
        click(trueName, R.id.tv_qd);
        assertEquals("身份证正面照未上传", latestToast());
        // A seven-digit phone is refused before any SMS request.
        type(trueName, R.id.et_phone, "1380000");
        click(trueName, R.id.tv_send);
        assertEquals("请填写正确手机号", latestToast());
        // Drains anything in flight, so the empty-request check is not made too early.
        waitForHttp();
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void dealerBindsPhoneThenSetsRealName() {
        // The stored phone pre-fills the registration phone field, as asserted next.
        store("phone", "13800000002");
        TobeCarDealersActivity dealer = start(TobeCarDealersActivity.class,
                "bizUserId", "B200", "idname", "王五", "identityNo", "370102199001011234");
        assertEquals("13800000002", text(dealer, R.id.et_register_phone));

        answerData("payserver/member/sendSMS", "\"ok\"");
        click(dealer, R.id.tv_send_again);
        waitForHttp();
        ApiServer.Request sms = server.last("payserver/member/sendSMS");
        // The SMS goes to the pre-filled phone with the bizUserId extra.
        assertEquals("13800000002", sms.param("phone"));
        assertEquals("B200", sms.param("bizUserId"));
        assertEquals("9", sms.param("verificationCodeType"));

        answerData("payserver/member/bindPhone", "{}");
        type(dealer, R.id.ed_code, "112233");
        click(dealer, R.id.tv_que);
        waitForHttp();
        ApiServer.Request bind = server.last("payserver/member/bindPhone");
        assertEquals("13800000002", bind.param("phone"));
        assertEquals("112233", bind.param("verificationCode"));
        assertEquals("B200", bind.param("bizUserId"));
        // After a successful bind, the dealer real-name screen starts and the idname extra is
        // passed on.
        Intent next = nextStarted();
        assertEquals(CarDealersTrueNameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王五", next.getStringExtra("idname"));
        assertTrue(dealer.isFinishing());

        CarDealersTrueNameActivity realName = Robolectric.buildActivity(CarDealersTrueNameActivity.class, next).setup().get();
        // Uses answer rather than answerData so the message text can be set; the screen shows it
        // as the toast.
        answer("payserver/member/setRealName", "{\"code\":200,\"message\":\"实名认证成功\",\"data\":{}}");
        type(realName, R.id.et_name, "王五");
        type(realName, R.id.et_idcard, "370102199001011234");
        click(realName, R.id.tv_que);
        waitForHttp();
        ApiServer.Request set = server.last("payserver/member/setRealName");
        assertEquals("B200", set.param("bizUserId"));
        assertEquals("王五", set.param("name"));
        assertEquals("370102199001011234", set.param("identityNo"));
        assertEquals("1", set.param("identityType"));
        assertEquals("实名认证成功", latestToast());
        assertTrue(realName.isFinishing());
    }

    @Test
    public void dealerRefusesShortPhoneAndBlankName() {
        store("phone", "13800000002");
        TobeCarDealersActivity dealer = start(TobeCarDealersActivity.class,
                "bizUserId", "B200", "idname", "王五", "identityNo", "370102199001011234");
        // Replaces the pre-filled phone with seven digits.
        type(dealer, R.id.et_register_phone, "1380000");
        click(dealer, R.id.tv_que);
        assertEquals("手机号输入不正确", latestToast());

        // Only bizUserId is passed, so the name field stays empty.
        CarDealersTrueNameActivity realName = start(CarDealersTrueNameActivity.class, "bizUserId", "B200");
        type(realName, R.id.et_idcard, "370102199001011234");
        click(realName, R.id.tv_que);
        waitForHttp();
        // A blank name stops the submit: no request, and the screen stays open.
        assertTrue(server.requests().isEmpty());
        assertFalse(realName.isFinishing());
    }
}
