/*
 * Lists the device's videos from MediaStore by file name, newest first, and returns the one
 * tapped. start registers a one-shot result callback on the caller's registry and launches this
 * screen. initData fills mPaths and a parallel list of names for the ListView; a tap looks up the
 * full path by position, sets it as the result and finishes. The callback unregisters itself and
 * wraps the path in a single VideoBean for onSelected, or calls onCancel.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.hjq.base.BaseActivity;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *    desc   : 选择视频：列出设备上的视频（MediaStore），点选一个后返回
 */
public final class VideoSelectActivity extends MyActivity {

    /**
     * Extra key for the chosen path, written by the item click and read in start's callback.
     */
    private static final String INTENT_KEY_OUT_VIDEO_PATH = "videoPath";
    /**
     * Registry key; start registers under it each time and the callback unregisters it.
     */
    private static final String RESULT_KEY = "VideoSelectActivity";

    private ListView mListView;
    /**
     * Full paths in the same order as the displayed names, so one list position indexes both.
     */
    private final List<String> mPaths = new ArrayList<>();

    /**
     * 打开选择界面，结果经 Activity 的结果注册表回到 listener
     */
    public static void start(BaseActivity activity, OnVideoSelectListener listener) {
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(RESULT_KEY, new ActivityResultContracts.StartActivityForResult(), result -> {
            launcher[0].unregister();
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                // A one-element list holding the returned path.
                listener.onSelected(Collections.singletonList(new VideoBean(result.getData().getStringExtra(INTENT_KEY_OUT_VIDEO_PATH))));
            } else {
                listener.onCancel();
            }
        });
        launcher[0].launch(new Intent(activity, VideoSelectActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_select_activity;
    }

    @Override
    protected void initView() {
        mListView = findViewById(R.id.lv_video);
        // Shows the empty-state view while the adapter has no rows.
        mListView.setEmptyView(findViewById(R.id.tv_video_empty));
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Position maps straight into mPaths because the adapter's names were built in the
            // same loop.
            setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_OUT_VIDEO_PATH, mPaths.get(position)));
            finish();
        });
    }

    @Override
    protected void initData() {
        List<String> names = new ArrayList<>();
        // 最新的视频排在前面
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor leaves both lists empty, so the empty view is shown.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                mPaths.add(path);
                // Only the last path segment is displayed; two files with the same name in
                // different folders still resolve to their own paths by position.
                names.add(new File(path).getName());
            }
            cursor.close();
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * 选择结果回调
     */
    public interface OnVideoSelectListener {

        void onSelected(List<VideoBean> data);

        void onCancel();
    }

    /**
     * 视频信息
     */
    public static final class VideoBean {

        /**
         * Path as read from the MediaStore DATA column.
         */
        private final String videoPath;

        public VideoBean(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getVideoPath() {
            return videoPath;
        }
    }
}
