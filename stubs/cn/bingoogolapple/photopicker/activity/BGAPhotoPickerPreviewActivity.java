/*
 * Reads and returns the same selection and max-count extras as BGAPhotoPickerActivity, and builds
 * its bar and pager through BGAPhotoPreviewActivity's static helpers.
 */
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/** Replacement for the BGA photo picker's preview with selection (served by no registry): pages through the photos, a box ticks the shown one, 完成 (or back) returns the selection, read by BGAPhotoPickerActivity.getSelectedPhotos. */
public class BGAPhotoPickerPreviewActivity extends Activity {

    private ArrayList<String> mSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> photos = getIntent().getStringArrayListExtra(BGAPhotoPreviewActivity.EXTRA_PREVIEW_PHOTOS);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS);
        mSelected = selected == null ? new ArrayList<>() : new ArrayList<>(selected);
        int max = getIntent().getIntExtra(BGAPhotoPickerActivity.EXTRA_MAX_CHOOSE_COUNT, 1);

        LinearLayout root = BGAPhotoPreviewActivity.column(this);
        TextView done = new TextView(this);
        done.setText("完成");
        done.setOnClickListener(v -> returnSelected(RESULT_OK));
        TextView title = BGAPhotoPreviewActivity.bar(root, done);
        CheckBox check = new CheckBox(this);
        check.setText("选择");
        check.setTextColor(Color.WHITE);
        ViewPager pager = BGAPhotoPreviewActivity.pager(this, photos,
                getIntent().getIntExtra(BGAPhotoPreviewActivity.EXTRA_CURRENT_POSITION, 0), title,
                new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        check.setChecked(mSelected.contains(photos.get(position)));
                    }
                });
        check.setChecked(!photos.isEmpty() && mSelected.contains(photos.get(pager.getCurrentItem())));
        check.setOnClickListener(v -> {
            String photo = photos.get(pager.getCurrentItem());
            if (!check.isChecked()) {
                mSelected.remove(photo);
            } else if (mSelected.size() < max) {
                mSelected.add(photo);
            } else {
                check.setChecked(false);
                Toast.makeText(this, "您最多只能选择" + max + "张图片", Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(pager, BGAPhotoPreviewActivity.weighted());
        root.addView(check);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        returnSelected(RESULT_CANCELED);
    }

    private void returnSelected(int resultCode) {
        setResult(resultCode, new Intent().putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, mSelected));
        finish();
    }

    public static class IntentBuilder {

        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> photos) {
            mIntent.putStringArrayListExtra(BGAPhotoPreviewActivity.EXTRA_PREVIEW_PHOTOS, photos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            mIntent.putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, photos);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(BGAPhotoPickerActivity.EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder currentPosition(int position) {
            mIntent.putExtra(BGAPhotoPreviewActivity.EXTRA_CURRENT_POSITION, position);
            return this;
        }

        /** Accepted as the app passes it; there is no camera step here. */
        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }
}
