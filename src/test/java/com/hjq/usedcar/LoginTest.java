/*
 * Robolectric tests for phone login. The register screen opens the code screen, which asks for an
 * SMS code while it is being set up and later sends the typed six digits in exchange for tokens.
 * On success, the tokens, phone, roles and a login flag go into UserPreference, a bearer
 * Authorization header is set globally, and the main screen replaces the code screen. A short code
 * or a refused one leaves all of that unchanged. Replies are registered before the screens start
 * because the first request goes out during activity setup.
 */
package com.hjq.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.hjq.http.EasyConfig;
import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.ui.login.PhoneCodeMainActivity;
import com.hjq.usedcar.ui.login.PhoneRegisterActivity;
import com.hjq.usedcar.utils.UserPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

/** Job 2, log in: PhoneRegisterActivity -> PhoneCodeMainActivity (GetCodeApi, CheckCodeApi) -> MainActivity. */
public class LoginTest extends AppTestCase {

    @Test
    public void sixDigitCodeLogsInAndOpensMain() {
        // The SMS endpoint's data is only a string. The test checks the request and the success
        // toast, not the data itself.
        answerData("business/code/sms", "\"ok\"");
        answerData("oauth/authentication/mobile", """
                {"access_token":"acc-1","refresh_token":"ref-1","expires_in":"43199","mobile":"13800000001",
                 "userName":"张师傅","roles":"dealer"}""");
        Intent codeScreen = requestCode("13800000001");
        assertEquals(PhoneCodeMainActivity.class.getName(), codeScreen.getComponent().getClassName());

        // The code screen is built from the intent the register screen produced, so the mobile
        // extra reaches it exactly as it would in the app.
        PhoneCodeMainActivity code = Robolectric.buildActivity(PhoneCodeMainActivity.class, codeScreen).setup().get();
        // The SMS request goes out during setup. Waiting lets its reply fill the hint text and
        // show the toast.
        waitForHttp();
        assertEquals("13800000001", server.last("business/code/sms").param("mobile"));
        assertEquals("验证码已发送至13800000001", text(code, R.id.tv_register_send_phone));
        assertEquals("发送成功，请注意查收", latestToast());

        type(code, "123456");
        // tv_que submits whatever the hidden entry field holds.
        click(code, R.id.tv_que);
        waitForHttp();
        ApiServer.Request check = server.last("oauth/authentication/mobile");
        assertEquals("13800000001", check.param("mobile"));
        assertEquals("123456", check.param("smsCode"));
        Application app = RuntimeEnvironment.getApplication();
        // Every stored field comes from the check reply, except the phone, which the reply also
        // echoes.
        assertEquals("acc-1", UserPreference.getSettingString(app, "accessToken"));
        assertEquals("ref-1", UserPreference.getSettingString(app, "refreshToken"));
        assertEquals("13800000001", UserPreference.getSettingString(app, "phone"));
        assertEquals("dealer", UserPreference.getSettingString(app, "roles"));
        assertTrue(UserPreference.getSettingBoolean(app, "isLogin"));
        // The header is "bearer " followed by the saved access token, so acc-1 becomes "bearer
        // acc-1".
        assertEquals("bearer acc-1", EasyConfig.getInstance().getHeaders().get("Authorization"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The code screen finishes as the main screen starts.
        assertTrue(code.isFinishing());
    }

    /** A 5-digit code and a code the server refuses (the register screen's refusals: FoundationTest). */
    @Test
    public void refusedCodesLogNobodyIn() {
        answerData("business/code/sms", "\"ok\"");
        // answer takes the full body here, so code 400 with null data reaches the failure path
        // rather than the success path.
        answer("oauth/authentication/mobile", "{\"code\":400,\"message\":\"验证码错误\",\"data\":null}");
        PhoneCodeMainActivity code = start(PhoneCodeMainActivity.class, "mobile", "13800000001");
        type(code, "12345");
        click(code, R.id.tv_que);
        waitForHttp();
        // Five digits are refused on the device with a digit-count message. The null on the next
        // line shows no check request was sent.
        assertEquals("验证码位数错误", latestToast());
        assertNull(server.last("oauth/authentication/mobile"));

        // Typing replaces the earlier text, so the second attempt sends exactly six digits.
        type(code, "654321");
        click(code, R.id.tv_que);
        waitForHttp();
        assertEquals("654321", server.last("oauth/authentication/mobile").param("smsCode"));
        assertEquals("验证码错误", latestToast());
        // A refused code stores no login flag, opens nothing and keeps the code screen open for
        // another try.
        assertFalse(UserPreference.getSettingBoolean(RuntimeEnvironment.getApplication(), "isLogin"));
        assertNull(nextStarted());
        assertFalse(code.isFinishing());
    }

    /** Types the phone, ticks the agreement, taps "get code"; returns the screen it opened. */
    private Intent requestCode(String phone) {
        PhoneRegisterActivity register = start(PhoneRegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_register_phone)).setText(phone);
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // The button is clicked only after both the phone and the tick are set, because the
        // register screen checks them in that order before opening anything.
        click(register, R.id.cv_register_countdown);
        // The result is null if the register screen refused; callers then fail when they read its
        // component.
        return nextStarted();
    }

    /** The code entry is a transparent EditText over the six digit cells. */
    private static void type(PhoneCodeMainActivity code, String digits) {
        // Child 1 of the pc_1 frame is taken as the EditText, so this helper depends on that child
        // order inside the layout.
        FrameLayout entry = code.findViewById(R.id.pc_1);
        ((EditText) entry.getChildAt(1)).setText(digits);
    }
}
