package com.hjq.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.hjq.http.EasyConfig;
import com.hjq.usedcar.http.server.ServerIp;
import com.hjq.usedcar.utils.FastClickUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Dispatcher;
import standin.ApiServer;

/** The app under Robolectric against the stand-in backend, which answers from data the test writes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** One backend for the whole run, on the host and port the app reads from ServerIp. */
    private static ApiServer sServer;

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    protected ApiServer server;

    @Before
    public void useServer() {
        if (sServer == null) {
            sServer = ApiServer.start(ServerIp.MainUrl, ServerIp.Port, data.getRoot());
        }
        sServer.setDataDir(data.getRoot());
        sServer.clearRequests();
        server = sServer;
        // the clock starts anew for each test, the app's double-click guard does not; and the
        // screens of earlier tests, never destroyed, must not hear this test's events
        try {
            Field lastClick = FastClickUtils.class.getDeclaredField("sLastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A request still under way would be answered from the next test's data: end it within this test. */
    @After
    public void endRequests() {
        Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
        dispatcher.cancelAll();
        // a cancelled call still ends on its own thread: wait for it, but not for ever
        for (int i = 0; i < 100 && dispatcher.runningCallsCount() > 0; i++) {
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A test class run in another sandbox has its own copy of the server: free the port for it. */
    @AfterClass
    public static void stopServer() {
        if (sServer != null) {
            sServer.stop();
            sServer = null;
        }
    }

    /** The stand-in answers path (or "path.METHOD") with this JSON. */
    protected void answer(String path, String json) {
        File file = new File(data.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in answers path with code 200 and this data. */
    protected void answerData(String path, String dataJson) {
        answer(path, "{\"code\":200,\"message\":\"成功\",\"data\":" + dataJson + "}");
    }

    /** Runs the main thread until every request has been answered and its callback has run. */
    protected void waitForHttp() {
        Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0 ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still running");
            }
            sleep(20);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts an activity with String extras given as name, value pairs, as its callers do. */
    protected <T extends Activity> T start(Class<T> activity, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        waitForHttp();
        return started;
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen's title bar is at the top, and the rest of the screen lies below it. */
    protected static void assertTitleBarOnTop(Activity activity) {
        View bar = activity.findViewById(R.id.top_view);
        ViewGroup root = (ViewGroup) bar.getParent();
        assertTrue(bar.isShown() && bar.getHeight() > 0);
        assertEquals(0, bar.getTop());
        for (int i = 0; i < root.getChildCount(); i++) {
            assertTrue(root.getChildAt(i) == bar || root.getChildAt(i).getTop() >= bar.getBottom());
        }
    }

    /** Page 2 of path fails: the load-more spinner ends, and the next load-more asks page 2 again. */
    protected void failedPageIsAskedAgain(SmartRefreshLayout refresh, String path) {
        answer(path, "{\"code\":500,\"message\":\"网络异常\"}");
        assertTrue(refresh.autoLoadMore());
        waitForHttp();
        assertTrue(refresh.autoLoadMore());
        waitForHttp();
        assertEquals("2", server.last(path).param("page"));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
