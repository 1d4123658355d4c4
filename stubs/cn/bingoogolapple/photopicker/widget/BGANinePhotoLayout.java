package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** Replacement for the BGA photo picker's nine-photo grid (served by no registry): shows up to nine photos and reports taps; the ninth of more than nine asks to expand. */
public class BGANinePhotoLayout extends PhotoGrid {

    private static final int MAX_SHOWN = 9;

    private ArrayList<String> mData = new ArrayList<>();
    private Delegate mDelegate;
    private int mCurrentClickItemPosition;

    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        mData = photos == null ? new ArrayList<>() : photos;
        removeAllViews();
        for (int i = 0; i < Math.min(MAX_SHOWN, mData.size()); i++) {
            final int position = i;
            ImageView photo = photo(mData.get(i));
            photo.setOnClickListener(v -> {
                mCurrentClickItemPosition = position;
                if (mDelegate == null) {
                    return;
                }
                if (position == MAX_SHOWN - 1 && mData.size() > MAX_SHOWN) {
                    mDelegate.onClickExpand(this, v, position, mData.get(position), mData);
                } else {
                    mDelegate.onClickNinePhotoItem(this, v, position, mData.get(position), mData);
                }
            });
            addView(photo);
        }
    }

    public ArrayList<String> getData() {
        return mData;
    }

    public int getItemCount() {
        return mData.size();
    }

    public String getCurrentClickItem() {
        return mData.get(mCurrentClickItemPosition);
    }

    public int getCurrentClickItemPosition() {
        return mCurrentClickItemPosition;
    }

    public interface Delegate {

        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
