/*
 * Lets the user pick up to a limit of images from the device's MediaStore and hands their paths
 * back to the caller. start registers a one-shot result callback on the caller's
 * ActivityResultRegistry and launches this screen with the limit. initView builds a four-column
 * grid whose check boxes mirror mSelectList, initData fills it with image paths newest first, and
 * onRightClick returns the selection as the result. The callback unregisters itself, then maps
 * RESULT_OK with data to onSelected and anything else to onCancel.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.base.BaseActivity;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 选择手机相册中的图片（最多 maxSelect 张），点击确定后把图片路径交给调用方
 */
public final class ImageSelectActivity extends MyActivity {

    /**
     * Extra key carrying the selection limit into this screen; initView reads it with a default of
     * 1.
     */
    private static final String INTENT_KEY_IN_MAX_SELECT = "maxSelect";
    /**
     * Extra key under which onRightClick stores the chosen paths and the start callback reads them
     * back.
     */
    private static final String INTENT_KEY_OUT_IMAGE_LIST = "imageList";

    /**
     * 打开选择界面，确定后回调 onSelected，返回或未选择时回调 onCancel
     */
    @SuppressWarnings("unchecked")
    public static void start(int maxSelect, BaseActivity activity, OnPhotoSelectListener listener) {
        // One-element array so the lambda below can reach the launcher that register returns, in
        // order to unregister it once the result arrives.
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("ImageSelectActivity",
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Removes the registration as soon as the result comes back, so the next start
                    // call can register under the same key again.
                    launcher[0].unregister();
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        // Back navigation leaves the result code different from RESULT_OK, which
                        // ends in onCancel instead of here.
                        listener.onSelected(result.getData().getStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST));
                    } else {
                        listener.onCancel();
                    }
                });
        launcher[0].launch(new Intent(activity, ImageSelectActivity.class).putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect));
    }

    /**
     * Selected paths in tap order; they drive the check boxes in convert and are the returned
     * result.
     */
    private final ArrayList<String> mSelectList = new ArrayList<>();
    private int mMaxSelect;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        // A missing extra falls back to a limit of 1.
        mMaxSelect = getIntent().getIntExtra(INTENT_KEY_IN_MAX_SELECT, 1);
        RecyclerView recyclerView = findViewById(R.id.rv_image_select);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.image_select_item) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The check state is recomputed from mSelectList on every bind, so a recycled cell
                // never keeps another image's check.
                Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_image_select_image));
                ((CheckBox) helper.getView(R.id.cb_image_select_check)).setChecked(mSelectList.contains(item));
            }
        };
        // 点击切换选中状态，已选满时提示
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String path = mAdapter.getItem(position);
            // Tapping toggles: a selected path is always removable, and a new one is added only
            // while fewer than mMaxSelect are chosen. Example: with mMaxSelect 3 and 3 chosen,
            // tapping a fourth image only shows the limit toast and returns without redrawing.
            if (mSelectList.contains(path)) {
                mSelectList.remove(path);
            } else if (mSelectList.size() < mMaxSelect) {
                mSelectList.add(path);
            } else {
                toast("最多选择" + mMaxSelect + "张图片");
                return;
            }
            // Rebinds only the tapped cell so its check box follows the new state; the title then
            // shows the count, e.g. 确定(2/3).
            mAdapter.notifyItemChanged(position);
            setRightTitle("确定(" + mSelectList.size() + "/" + mMaxSelect + ")");
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // 按修改时间从新到旧读取相册图片的路径
        List<String> images = new ArrayList<>();
        // try-with-resources closes the cursor; a null cursor from query is treated by the loop as
        // no images.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is DATA, the only column requested, holding the file path.
                images.add(cursor.getString(0));
            }
        }
        // Replaces the adapter's list; an empty gallery gives an empty grid.
        mAdapter.setNewData(images);
    }

    @Override
    public void onRightClick(View v) {
        // Blocks an empty confirmation, so onSelected is never reached with an empty list from
        // this screen.
        if (mSelectList.isEmpty()) {
            toast("请选择图片");
            return;
        }
        // finish delivers this result to the callback registered in start.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST, mSelectList));
        finish();
    }

    /**
     * 图片选择监听
     */
    public interface OnPhotoSelectListener {

        /**
         * Receives the paths confirmed in onRightClick.
         */
        void onSelected(List<String> data);

        /**
         * Called when the screen closes without a confirmed selection, for example on back.
         */
        void onCancel();
    }
}
