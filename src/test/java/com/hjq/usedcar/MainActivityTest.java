/*
 * Robolectric tests for the main screen: its four-page ViewPager, moved by the bottom bar and by
 * an EventBus event, and the exit hint on back. They also cover the work MainActivity does on
 * start. For a logged-in user, it refreshes tokens with the stored refresh token and stores the
 * new pair, which later requests carry. With storage permission, it asks the server for the newest
 * edition and offers an update dialog for a higher edition than the 10 it sends. Preferences and
 * permissions are set before start because the activity reads them while it is being created.
 */
package com.hjq.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.ui.bean.UpDataEvent;
import com.hjq.usedcar.ui.fragment.UsedCarHomeFragment;
import com.hjq.usedcar.ui.fragment.UsedCarMeFragment;
import com.hjq.usedcar.ui.fragment.UsedCarPeersMomentsFragment;
import com.hjq.usedcar.ui.fragment.UsedCarSubmitCarFragment;
import com.hjq.usedcar.utils.UserPreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

/** Job 1, the start: MainActivity's four pages, the bottom bar, back, the update check and the token refresh. */
public class MainActivityTest extends AppTestCase {

    /**
     * The edition check depends on both storage permissions, so granting or denying them turns
     * that request on or off.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Test
    public void fourPagesBottomBarMomentsEventAndBack() {
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_home_pager);
        // The adapter must hold exactly four pages, in the order the clicks below expect.
        assertEquals(4, pager.getAdapter().getCount());
        assertShown(main, 0, UsedCarHomeFragment.class);

        click(main, R.id.home_found);
        assertShown(main, 1, UsedCarSubmitCarFragment.class);
        click(main, R.id.home_message);
        assertShown(main, 2, UsedCarPeersMomentsFragment.class);
        click(main, R.id.home_me);
        assertShown(main, 3, UsedCarMeFragment.class);
        click(main, R.id.menu_home);
        assertShown(main, 0, UsedCarHomeFragment.class);

        // The tofragment3 event must move the pager to index 2. waitForHttp gives the posted event
        // time to reach the activity.
        EventBus.getDefault().post(new UpDataEvent("tofragment3"));
        waitForHttp();
        assertShown(main, 2, UsedCarPeersMomentsFragment.class);

        // A first back press only shows the exit hint and keeps the activity open.
        main.onBackPressed();
        assertEquals(main.getString(R.string.home_exit_hint), latestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void loggedInUserGetsNewTokensAndAHigherEditionIsOffered() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        UserPreference.setSettingBoolean(app, "isLogin", true);
        UserPreference.setSettingString(app, "accessToken", "old-access");
        UserPreference.setSettingString(app, "refreshToken", "old-refresh");
        // Only the token and edition endpoints get replies, and these are the ones the start is
        // expected to call for a logged-in user.
        answerData("oauth/oauth/token", """
                {"access_token":"new-access","refresh_token":"new-refresh","expires_in":"43199"}""");
        answerData("oauth/edition/newApp", """
                {"editionNo":11,"editionName":"1.1","isUpdate":false,"url":"http://x/app.apk","remark":"修复已知问题"}""");

        MainActivity main = start(MainActivity.class);

        ApiServer.Request token = server.last("oauth/oauth/token");
        // The refresh is a refresh_token grant that still carries the old access token as its
        // bearer header.
        assertEquals("refresh_token", token.param("grant_type"));
        assertEquals("old-refresh", token.param("refresh_token"));
        assertEquals("bearer old-access", token.header("Authorization"));
        // All three values from the reply are stored, including expires_in as a string.
        assertEquals("new-access", UserPreference.getSettingString(app, "accessToken"));
        assertEquals("new-refresh", UserPreference.getSettingString(app, "refreshToken"));
        assertEquals("43199", UserPreference.getSettingString(app, "expires_in"));
        // Opening the me page sends a user-detail request, which proves that later requests pick
        // up the new access token.
        click(main, R.id.home_me);
        waitForHttp();
        assertEquals("bearer new-access", server.last("oauth/user/detail").header("Authorization"));

        ApiServer.Request update = server.last("oauth/edition/newApp");
        assertEquals("android", update.param("appType"));
        // The app sends 10 as its own edition. The reply's 11 is above it, so the dialog appears.
        assertEquals("10", update.param("editionNo"));
        Dialog dialog = updateDialog();
        // The dialog puts a V before the edition name, so 1.1 shows as V1.1.
        assertEquals("V1.1", ((android.widget.TextView) dialog.findViewById(R.id.tv_update_name)).getText().toString());
        assertEquals("修复已知问题", ((android.widget.TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
    }

    /** The same edition shows no dialog; without storage no update is asked; a logged-out user refreshes nothing and sends an empty Authorization. */
    @Test
    public void noDialogForTheSameEditionNoCheckWithoutStorageNoRefreshLoggedOut() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        answerData("oauth/edition/newApp", """
                {"editionNo":10,"editionName":"1.0","isUpdate":false,"url":"","remark":""}""");
        start(MainActivity.class);
        assertEquals("10", server.last("oauth/edition/newApp").param("editionNo"));
        // A reply equal to the app's own edition, 10, must not show the dialog.
        assertNull(updateDialog());
        // Nothing is stored as logged in, so no refresh is sent and the carousel request goes out
        // with an empty header.
        assertNull(server.last("oauth/oauth/token"));
        assertEquals("", server.last("carserver/carouselPicture/select").header("Authorization"));

        // Clearing the recorded requests means the later null shows the second start did not ask,
        // rather than reflecting stale records.
        server.clearRequests();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        start(MainActivity.class);
        assertNull(server.last("oauth/edition/newApp"));
    }

    /**
     * Checks the pager index first, then keeps the last fragment in the manager's list that is
     * resumed and has a view. If none qualifies, resumed stays null and isInstance fails before
     * the visibility check.
     */
    private static void assertShown(MainActivity main, int page, Class<? extends Fragment> fragment) {
        assertEquals(page, ((ViewPager) main.findViewById(R.id.vp_home_pager)).getCurrentItem());
        Fragment resumed = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && f.getView() != null) {
                resumed = f;
            }
        }
        assertTrue(fragment.isInstance(resumed));
        assertEquals(View.VISIBLE, resumed.getView().getVisibility());
    }

    /**
     * Returns the first showing dialog that contains the update-name view, skipping loading and
     * other dialogs, or null when there is none.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_update_name) != null) {
                return d;
            }
        }
        return null;
    }
}
