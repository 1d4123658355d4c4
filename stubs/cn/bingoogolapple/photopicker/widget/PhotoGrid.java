package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Replacement for the BGA photo picker's grids (served by no registry): lays its cells out three to a row as squares. */
abstract class PhotoGrid extends ViewGroup {

    private static final int COLUMNS = 3;

    private final int mGap;
    private int mCell;

    PhotoGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /** A square cell showing the photo at this path or URL. */
    ImageView photo(String path) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(path).into(view);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mCell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * mGap) / COLUMNS);
        int cell = MeasureSpec.makeMeasureSpec(mCell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cell, cell);
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, getPaddingTop() + getPaddingBottom() + rows * mCell + Math.max(0, rows - 1) * mGap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + i % COLUMNS * (mCell + mGap);
            int top = getPaddingTop() + i / COLUMNS * (mCell + mGap);
            getChildAt(i).layout(left, top, left + mCell, top + mCell);
        }
    }
}
