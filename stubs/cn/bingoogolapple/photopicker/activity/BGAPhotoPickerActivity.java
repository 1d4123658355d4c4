/*
 * Unlike the library's picker, which offers a camera and a choice of photo folders, this one shows
 * every MediaStore image, newest first, in a single three-column grid. The selection goes in and
 * comes back under EXTRA_SELECTED_PHOTOS.
 */
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/** Replacement for the BGA photo picker (served by no registry): a grid of the device's pictures (MediaStore), tap to select up to the maximum, 完成 returns the chosen file paths. */
public class BGAPhotoPickerActivity extends Activity {

    static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";

    private final ArrayList<String> mPhotos = new ArrayList<>();
    private ArrayList<String> mSelected;
    private int mMax;
    private TextView mDone;

    /** The photos chosen in the picker or in the preview. */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        mSelected = selected == null ? new ArrayList<>() : new ArrayList<>(selected);
        mMax = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                mPhotos.add(cursor.getString(0));
            }
        }

        LinearLayout root = BGAPhotoPreviewActivity.column(this);
        mDone = new TextView(this);
        mDone.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, mSelected));
            finish();
        });
        BGAPhotoPreviewActivity.bar(root, mDone).setText(mPhotos.isEmpty() ? "没有图片" : "所有图片");
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        int cell = getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public Object getItem(int position) {
                return mPhotos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView photo = convertView != null ? (ImageView) convertView : new ImageView(BGAPhotoPickerActivity.this);
                photo.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // a chosen photo is tinted
                if (mSelected.contains(mPhotos.get(position))) {
                    photo.setColorFilter(0x8800A0E9);
                } else {
                    photo.clearColorFilter();
                }
                Glide.with(BGAPhotoPickerActivity.this).load(mPhotos.get(position)).into(photo);
                return photo;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String photo = mPhotos.get(position);
            if (mSelected.contains(photo)) {
                mSelected.remove(photo);
            } else if (mSelected.size() < mMax) {
                mSelected.add(photo);
            } else {
                Toast.makeText(this, "您最多只能选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
            }
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            showCount();
        });
        root.addView(grid, BGAPhotoPreviewActivity.weighted());
        setContentView(root);
        showCount();
    }

    private void showCount() {
        mDone.setText("完成(" + mSelected.size() + "/" + mMax + ")");
    }

    public static class IntentBuilder {

        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /** Accepted as the app passes it; this picker offers no camera. */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        /** Accepted as the app passes it; Glide keeps loading while the grid scrolls. */
        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }
}
