/*
 * Drives the moments post screens and the vehicle photo screen under Robolectric against the
 * scripted HTTP server of AppTestCase, checking the requests they send and what they show. Each
 * test starts a screen and answers its picker with a result Intent. It then waits for the uploads,
 * which start off the main thread, and inspects the recorded requests, views, toasts and dialogs.
 * The Before step scripts the label dictionary and grants camera and storage permissions before
 * any screen starts. A draft kept by one screen is read back by the next one started in the same
 * test, so the order of leaving and restarting matters.
 */
package com.hjq.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.usedcar.ui.activity.AddNightImaActivity;
import com.hjq.usedcar.ui.activity.MonmentsUpImgActivity;
import com.hjq.usedcar.ui.activity.MonmentsUpVedioActivity;
import com.hjq.usedcar.ui.bean.Event;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.ApiServer.Request;

/** Issue 7: a new post with pictures or a video, and the vehicle photos of a car being published. */
public class MomentsNewPostTest extends AppTestCase {

    /**
     * The picture screen and the vehicle photo screen share this path, and the tests tell their
     * uploads apart by the type parameter, "post" or "vehicle".
     */
    private static final String UPLOAD = "fileserver/uploadPhoto/img";

    @Before
    public void labelsAndPermissions() {
        // The order of these four entries fixes what tapLabel positions mean: position 0 is key 1
        // and position 1 is key 2, as the postLabels assertions below expect.
        answer("dictserver/dict/getList", """
                {"cases":[{"when":{"code":"label"},"body":{"code":200,"message":"","data":[
                 {"key":"1","value":"出售"},{"key":"2","value":"求购"},{"key":"3","value":"找货"},{"key":"4","value":"招聘"}]}}]}""");
        // Granted before any screen starts, so the clicks that open pickers are exercised without
        // a permission step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Writes a three-byte file for each name under the data folder and returns the paths in
     * argument order; the video test reuses it only to get a file with a chosen name.
     */
    private ArrayList<String> pictures(String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(data.getRoot(), name);
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            paths.add(file.getPath());
        }
        return paths;
    }

    /** Answers the picker the screen opened for a result with this result Intent. */
    private static void pick(Activity activity, Intent result) {
        // getNextStartedActivityForResult consumes the recorded start, so each pick answers
        // exactly one opened picker; calling pick with no new start gives null and fails on
        // opened.intent.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, result);
    }

    /** Waits until the server has had n requests to path (uploads start on a worker thread), then for their callbacks. */
    private void awaitRequests(String path, int n) {
        // Polls every 20 ms for up to 10 seconds, counting recorded requests to the path; for n =
        // 2 with one seen, it keeps looping until the second arrives or the assertion fails.
        long end = System.currentTimeMillis() + 10_000;
        while (server.requests().stream().filter(r -> r.path.equals(path)).count() < n) {
            assertTrue("no " + n + " requests to " + path, System.currentTimeMillis() < end);
            sleep(20);
        }
        waitForHttp();
    }

    private static void tapLabel(Activity activity, int position) {
        // Reuses MomentsPostTest.row to reach the label row at that adapter position in the rv
        // list.
        MomentsPostTest.row(activity.findViewById(R.id.rv), position).performClick();
    }

    private static void leaveByTitleBar(Activity activity) {
        // Walks from the content frame to the layout root and casts its first child to TitleBar,
        // so the cast fails on a screen whose layout does not start with the title bar.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TitleBar titleBar = (TitleBar) root.getChildAt(0);
        titleBar.getChildAt(0).performClick();
    }

    private static void dialogButton(int id) {
        // Acts on the most recently shown dialog, so it must run right after the dialog it targets
        // appears.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void postWithPicturesKeepsADraftAndIsSent() throws Exception {
        MonmentsUpImgActivity a = start(MonmentsUpImgActivity.class);
        // Starting the screen alone requests the label dictionary with code "label".
        assertEquals("label", server.last("dictserver/dict/getList").param("code"));
        ((EditText) a.findViewById(R.id.et_content)).setText("出一台半挂");
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000001");
        // The counter follows the content length: five characters entered against a limit of 200.
        assertEquals("5/200", text(a, R.id.tv_num));
        tapLabel(a, 0);
        tapLabel(a, 1);

        // A single answer carries two URLs because both picked pictures go up in one request.
        answerData(UPLOAD, "[\"http://h/post/1.jpg\",\"http://h/post/2.jpg\"]");
        click(a, R.id.post_add_img);
        pick(a, new Intent().putStringArrayListExtra("imageList", pictures("a.jpg", "b.jpg")));
        awaitRequests(UPLOAD, 1);
        Request upload = server.last(UPLOAD);
        assertEquals("post", upload.param("type"));
        assertEquals(2, upload.files.size());
        assertEquals("imgFile", upload.files.get(0)[0]);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recy_pic)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_add_again).getVisibility());
        // a third picture fills the post; a fourth is refused
        answerData(UPLOAD, "[\"http://h/post/3.jpg\"]");
        click(a, R.id.tv_add_again);
        ShadowActivity.IntentForResult picker = shadowOf(a).peekNextStartedActivityForResult();
        // With 2 of 3 pictures held, the picker is asked for at most 3 - 2 = 1.
        assertEquals(1, picker.intent.getIntExtra("maxSelect", 0));
        pick(a, new Intent().putStringArrayListExtra("imageList", pictures("c.jpg")));
        awaitRequests(UPLOAD, 2);
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recy_pic)).getAdapter().getItemCount());
        click(a, R.id.tv_add_again);
        assertEquals("最多只能选3张图", latestToast());
        // Once 3 pictures are held, no picker is started at all.
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        // leaving with content offers to keep it; kept, it is back on the next visit
        leaveByTitleBar(a);
        // Confirming keeps the draft: text, phone and the three uploaded pictures.
        dialogButton(R.id.tv_message_confirm);
        assertTrue(a.isFinishing());
        MonmentsUpImgActivity again = start(MonmentsUpImgActivity.class);
        assertEquals("出一台半挂", text(again, R.id.et_content));
        assertEquals("13900000001", text(again, R.id.et_phone));
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.recy_pic)).getAdapter().getItemCount());

        // The scripted answer key carries a method suffix, while the recorded request is looked up
        // by its bare path.
        answerData("postserver/post.POST", "\"ok\"");
        click(again, R.id.tv_add_moments);
        waitForHttp();
        Request post = server.last("postserver/post");
        assertEquals("出一台半挂", post.param("content"));
        assertEquals("13900000001", post.param("mobile"));
        // Sends the server's URLs in the order the uploads answered, not the local file paths.
        assertEquals("[{\"url\":\"http://h/post/1.jpg\"},{\"url\":\"http://h/post/2.jpg\"},{\"url\":\"http://h/post/3.jpg\"}]",
                post.param("postPictures"));
        // Positions 0 and 1 carry dictionary keys 1 and 2 with their values.
        assertEquals("[{\"labelName\":\"出售\",\"labelCode\":\"1\"},{\"labelName\":\"求购\",\"labelCode\":\"2\"}]",
                post.param("postLabels"));
        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(R.id.tv_ok).performClick();
        assertTrue(again.isFinishing());

        // the draft is gone once posted
        assertEquals("", text(start(MonmentsUpImgActivity.class), R.id.et_content));
    }

    @Test
    public void postWithPicturesRefusesWhatIsMissing() throws Exception {
        MonmentsUpImgActivity a = start(MonmentsUpImgActivity.class);
        // Checks run in a fixed order (label, then text, then picture), and the test meets each
        // refusal in that order.
        click(a, R.id.tv_add_moments);
        assertEquals("最少选择一个标签", latestToast());
        tapLabel(a, 0);
        tapLabel(a, 1);
        tapLabel(a, 2);
        tapLabel(a, 3);
        // The fourth tap is refused, leaving three labels chosen.
        assertEquals("最多只能选3项", latestToast());
        click(a, R.id.tv_add_moments);
        assertEquals("请输入文字描述", latestToast());
        ((EditText) a.findViewById(R.id.et_content)).setText("出一台半挂");
        click(a, R.id.tv_add_moments);
        assertEquals("请最少选择一张图片", latestToast());
        waitForHttp();
        // None of the refused attempts reached the post endpoint.
        assertNull(server.last("postserver/post"));

        // leaving with content and not keeping it leaves no draft
        leaveByTitleBar(a);
        // Cancelling discards the draft, so the next visit starts empty.
        dialogButton(R.id.tv_message_cancel);
        assertTrue(a.isFinishing());
        assertEquals("", text(start(MonmentsUpImgActivity.class), R.id.et_content));
    }

    @Test
    public void postWithVideoSendsTheUploadedVideosUrl() throws Exception {
        MonmentsUpVedioActivity a = start(MonmentsUpVedioActivity.class);
        answerData("fileserver/uploadPhoto/video", "\"http://h/video/1.mp4\"");
        click(a, R.id.post_add_img);
        // The video picker answers with a single path in videoPath, and the upload sends the file
        // under the name clip.mp4.
        pick(a, new Intent().putExtra("videoPath", pictures("clip.mp4").get(0)));
        waitForHttp();
        Request upload = server.last("fileserver/uploadPhoto/video");
        assertEquals("imgFile", upload.files.get(0)[0]);
        assertEquals("clip.mp4", upload.files.get(0)[1]);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_video).getVisibility());

        // another video replaces the first
        answerData("fileserver/uploadPhoto/video", "\"http://h/video/2.mp4\"");
        click(a, R.id.tv_add_again);
        pick(a, new Intent().putExtra("videoPath", pictures("clip2.mp4").get(0)));
        waitForHttp();
        // The post below carries the second URL, so the new upload replaced the first.
        assertEquals("clip2.mp4", server.last("fileserver/uploadPhoto/video").files.get(0)[1]);

        ((EditText) a.findViewById(R.id.et_content)).setText("看车视频");
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000001");
        tapLabel(a, 1);
        answerData("postserver/post.POST", "\"ok\"");
        click(a, R.id.tv_add_moments);
        waitForHttp();
        Request post = server.last("postserver/post");
        assertEquals("看车视频", post.param("content"));
        assertEquals("http://h/video/2.mp4", post.param("videoUrl"));
        assertEquals("13900000001", post.param("mobile"));
        // Tapping only position 1 yields the single label with key 2.
        assertEquals("[{\"labelName\":\"求购\",\"labelCode\":\"2\"}]", post.param("postLabels"));
        // The success dialog is up once the post is answered.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
    }

    /** Takes the Event the vehicle photo screen posts. */
    public static final class Photos {
        /**
         * Uses a blocking queue so the test thread can wait with a timeout for an event delivered
         * by the EventBus.
         */
        final LinkedBlockingQueue<Event> events = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(Event event) {
            events.add(event);
        }
    }

    @Test
    public void vehiclePhotosAreUploadedInBatchesAndHandedBack() throws Exception {
        // One photo already uploaded is handed in through the "list" extra.
        ArrayList<String> given = new ArrayList<>(List.of("http://h/vehicle/0.jpg"));
        AddNightImaActivity a = Robolectric.buildActivity(AddNightImaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNightImaActivity.class)
                        .putStringArrayListExtra("list", given)).setup().get();
        ViewGroup grid = a.findViewById(R.id.snpl_moment_add_photos);
        // One given photo plus the grid's add tile gives two children.
        assertEquals(2, grid.getChildCount());

        // fewer than 2 photos are refused
        click(a, R.id.tv_up_img);
        // One photo is below the minimum of two, so the screen stays open.
        assertEquals("请最少上传2张车源照片", latestToast());
        assertFalse(a.isFinishing());

        // five picked photos go up as a batch of 4 and a batch of 1
        answerData(UPLOAD, "[\"http://h/vehicle/n.jpg\"]");
        // The last child is the add tile, which opens the photo picker.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // Five photos are split into batches of 4 and 1, each answered with one URL; the grid then
        // holds 1 + 2 = 3 photos plus the add tile, hence 4 children.
        pick(a, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", pictures("1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg")));
        awaitRequests(UPLOAD, 2);
        List<Integer> batches = new ArrayList<>();
        for (Request r : server.requests()) {
            assertEquals("vehicle", r.param("type"));
            batches.add(r.files.size());
        }
        // Sorted because the two batch uploads may arrive in either order.
        batches.sort(null);
        assertEquals(List.of(1, 4), batches);
        assertEquals(4, grid.getChildCount());

        // back from the preview, nothing is uploaded
        server.clearRequests();
        // Child 1 is a photo, not the add tile, so this opens the preview.
        grid.getChildAt(1).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", new ArrayList<>(List.of("http://h/vehicle/0.jpg"))));
        // The pause gives any upload time to start before the test checks that none did.
        sleep(500);
        waitForHttp();
        assertTrue(server.requests().isEmpty());

        // the preview's change comes back: the photos kept there are uploaded again, and the
        // answers of both batches replace the grid (the stand-in answers both alike)
        answerData(UPLOAD, "[\"http://h/vehicle/p0.jpg\",\"http://h/vehicle/p1.jpg\"]");
        grid.getChildAt(1).performClick();
        // The five photos come back from the preview and go up again as two batches; each answer
        // holds two URLs, giving the four entries that replace everything in the grid, including
        // the given photo.
        pick(a, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", pictures("1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg")));
        awaitRequests(UPLOAD, 2);
        List<String> twice = List.of("http://h/vehicle/p0.jpg", "http://h/vehicle/p1.jpg", "http://h/vehicle/p0.jpg", "http://h/vehicle/p1.jpg");
        assertEquals(twice, ((BGASortableNinePhotoLayout) grid).getData());

        Photos photos = new Photos();
        // Registered before the click so the event posted on finishing is caught; the finally
        // block unregisters it from the default bus for the tests that follow.
        EventBus.getDefault().register(photos);
        try {
            click(a, R.id.tv_up_img);
            assertTrue(a.isFinishing());
            // Waits up to five seconds; if no event came, poll returns null and the test fails at
            // getList.
            Event event = photos.events.poll(5, TimeUnit.SECONDS);
            assertEquals(twice, event.getList());
        } finally {
            EventBus.getDefault().unregister(photos);
        }
    }
}
