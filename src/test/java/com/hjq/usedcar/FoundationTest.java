/*
 * Robolectric tests that drive the about, agreement and news-detail screens and the phone register
 * screen against a local HTTP server. Each test first sets the replies with answer or answerData,
 * then starts an activity through the base-class helpers and lets its request finish. It then
 * checks the views, the last recorded request for a path (method, parameters, headers), toasts,
 * dialogs and the next started activity. A reply built from a cases list is picked by matching
 * request parameters, or carries its own HTTP status, so one registration can serve every round of
 * a loop.
 */
package com.hjq.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hjq.http.EasyConfig;
import com.hjq.usedcar.http.server.ServerIp;
import com.hjq.usedcar.ui.activity.AboutActivity;
import com.hjq.usedcar.ui.activity.NewsDetailsActivity;
import com.hjq.usedcar.ui.activity.RuleActivity;
import com.hjq.usedcar.ui.login.PhoneCodeMainActivity;
import com.hjq.usedcar.ui.login.PhoneRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 2: about, agreements, news details, the 401 login prompt, the register screen's checks and the HTTP error answers. */
public class FoundationTest extends AppTestCase {

    @Test
    public void aboutShowsManifestVersionName() {
        // The about screen must put exactly this string in its version view, so a change to the
        // app's version name has to change this expectation too.
        assertEquals("1.0", text(start(AboutActivity.class), R.id.version));
    }

    @Test
    public void ruleShowsTheTextOfEachType() {
        // One registration serves all four rounds of the loop below: the case whose when-type
        // equals the request's type parameter answers. Type 4 has no case because the loop never
        // asks for it.
        answer("oauth/mustRead/list", """
                {"cases":[
                  {"when":{"type":"1"},"body":{"code":200,"message":"成功","data":{"content":"用户协议正文"}}},
                  {"when":{"type":"2"},"body":{"code":200,"message":"成功","data":{"content":"隐私协议正文"}}},
                  {"when":{"type":"3"},"body":{"code":200,"message":"成功","data":{"content":"车商协议正文"}}},
                  {"when":{"type":"5"},"body":{"code":200,"message":"成功","data":{"content":"银行协议正文"}}}]}
                """);
        String[][] expected = {{"1", "用户协议"}, {"2", "隐私协议"}, {"3", "车商协议"}, {"5", "银行协议"}};
        // The token is set globally before the loop. The empty Authorization asserted for each
        // agreement request therefore shows that those requests leave it out, not that no token
        // existed.
        EasyConfig.getInstance().addHeader("Authorization", "bearer T1");
        for (String[] type : expected) {
            // The type goes in as a string extra and the screen picks its title from it. For
            // example, extra "2" must give the second title in the expected table.
            RuleActivity activity = start(RuleActivity.class, "type", type[0]);
            assertEquals(type[1], activity.getTitle().toString());
            assertTitleBarOnTop(activity);
            assertEquals(type[1] + "正文", text(activity, R.id.tv_content));
            assertEquals("GET", server.last("oauth/mustRead/list").method);
            assertEquals(type[0], server.last("oauth/mustRead/list").param("type"));
            assertEquals("", server.last("oauth/mustRead/list").header("Authorization"));
        }
        // a logged-in user who read an agreement still sends the token
        start(NewsDetailsActivity.class, "id", "N1");
        // This is checked after the loop with the same global header still set. It proves that the
        // empty header above belongs only to the agreement requests.
        assertEquals("bearer T1", server.last("carserver/news/getNoticeDetail").header("Authorization"));
    }

    @Test
    public void newsDetailsShowsTitleAndContent() {
        // answerData supplies only the data part of a success reply. Its title and content must
        // land in their two text views.
        answerData("carserver/news/getNoticeDetail", """
                {"title":"二手车新政","content":"即日起取消限迁"}""");
        NewsDetailsActivity activity = start(NewsDetailsActivity.class, "id", "N42");
        assertEquals("二手车新政", text(activity, R.id.tv_title));
        assertEquals("即日起取消限迁", text(activity, R.id.tv_content));
        // The id extra goes out under a different parameter name, newsCode.
        assertEquals("N42", server.last("carserver/news/getNoticeDetail").param("newsCode"));
        // The loading dialog opened for the request must be dismissed once the data has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unauthorizedShowsLoginPromptAndOpensRegister() {
        // The 401 here is the HTTP status of the reply, not only the body code, and that status is
        // what leads to the login prompt.
        answer("carserver/news/getNoticeDetail", """
                {"cases":[{"status":401,"body":{"code":401,"message":"未登录"}}]}""");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("id", "N1");
        // The activity is built by hand instead of through start so the instance is kept and its
        // finishing state can be checked after the redirect.
        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        // The request has to complete before the jump to the register screen and the toast can be
        // observed.
        waitForHttp();
        assertEquals(PhoneRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("请先登录"));
        // The news screen closes itself when it sends the user off to register.
        assertTrue(activity.isFinishing());
        // the request ends too: its failure is shown and the loading dialog closes
        assertEquals("未登录", latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void registerChecksPhoneAndAgreementBeforeTheCodeScreen() {
        PhoneRegisterActivity activity = start(PhoneRegisterActivity.class);
        EditText phone = activity.findViewById(R.id.et_register_phone);
        phone.setText("1381234567");
        // Ten digits fail the local phone check, so the format error shows and no screen opens.
        click(activity, R.id.cv_register_countdown);
        assertEquals(activity.getString(R.string.common_phone_input_error), latestToast());
        assertNull(nextStarted());

        phone.setText("13812345678");
        // With eleven digits but the agreement box unticked, the agreement hint shows instead.
        // Only the hint's opening text is compared.
        click(activity, R.id.cv_register_countdown);
        assertTrue(latestToast().startsWith("请阅读并勾选同意"));
        assertNull(nextStarted());

        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        click(activity, R.id.cv_register_countdown);
        Intent started = nextStarted();
        // The code screen opens only once both checks pass, and it receives the typed number under
        // the mobile extra.
        assertEquals(PhoneCodeMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("13812345678", started.getStringExtra("mobile"));
        // The register screen sends nothing itself; asking for the SMS code is left to the screen
        // it opens.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void errorAnswersAndADownServerReachOnFail() {
        // Each news id doubles as the case selector: id "400" gets the body with code 400, and so
        // on for the other three.
        answer("carserver/news/getNoticeDetail", """
                {"cases":[
                  {"when":{"newsCode":"400"},"body":{"code":400,"message":"参数有误"}},
                  {"when":{"newsCode":"500"},"body":{"code":500,"message":"系统繁忙"}},
                  {"when":{"newsCode":"1001"},"body":{"code":1001,"message":"token过期"}},
                  {"when":{"newsCode":"300"},"body":{"code":300,"message":"资讯已下架"}}]}
                """);
        String[][] expected = {{"400", "参数有误"}, {"500", "系统繁忙"},
                {"1001", RuntimeEnvironment.getApplication().getString(R.string.http_account_error)}, {"300", "资讯已下架"}};
        for (String[] code : expected) {
            NewsDetailsActivity activity = start(NewsDetailsActivity.class, "id", code[0]);
            assertEquals(code[1], latestToast());
            // A failed reply leaves the title view empty.
            assertEquals("", text(activity, R.id.tv_title));
        }

        // nothing listens there: the connection is refused, which the handler reports with an empty message
        EasyConfig.getInstance().setServer("http://" + ServerIp.MainUrl + ":1/");
        // The toast count is taken before the start, so a single new toast is proven even when its
        // empty text matches nothing new.
        int toasts = ShadowToast.shownToastCount();
        start(NewsDetailsActivity.class, "id", "N1");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("", latestToast());
        // The loading dialog must close on a refused connection just as it does on a server error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
