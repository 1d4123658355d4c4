package cn.bingoogolapple.photopicker.widget;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

/** Replacement for the BGA photo picker's editable photo grid (served by no registry): photos with a delete mark, a "+" cell while there is room, drag (long press) to reorder; taps go to the delegate. */
public class BGASortableNinePhotoLayout extends PhotoGrid {

    private ArrayList<String> mData = new ArrayList<>();
    private Delegate mDelegate;
    private int mMaxItemCount = 9;
    private boolean mEditable = true;
    private boolean mPlusEnable = true;
    private boolean mSortable = true;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        refresh();
    }

    public void setPlusEnable(boolean plusEnable) {
        mPlusEnable = plusEnable;
        refresh();
    }

    public void setSortable(boolean sortable) {
        mSortable = sortable;
        refresh();
    }

    public void setMaxItemCount(int maxItemCount) {
        mMaxItemCount = maxItemCount;
        refresh();
    }

    public int getMaxItemCount() {
        return mMaxItemCount;
    }

    public int getItemCount() {
        return mData.size();
    }

    public ArrayList<String> getData() {
        return mData;
    }

    public void setData(ArrayList<String> photos) {
        mData = photos == null ? new ArrayList<>() : photos;
        refresh();
    }

    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            mData.addAll(photos);
        }
        refresh();
    }

    public void removeItem(int position) {
        mData.remove(position);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(photo(mData.get(i)));
            cell.setOnClickListener(v -> {
                if (mDelegate != null) {
                    mDelegate.onClickNinePhotoItem(this, v, position, mData.get(position), mData);
                }
            });
            if (mEditable) {
                TextView delete = new TextView(getContext());
                delete.setText("×");
                delete.setTextSize(18);
                delete.setTextColor(Color.WHITE);
                delete.setBackgroundColor(0x99000000);
                delete.setPadding(12, 0, 12, 0);
                delete.setOnClickListener(v -> {
                    if (mDelegate != null) {
                        mDelegate.onClickDeleteNinePhotoItem(this, v, position, mData.get(position), mData);
                    }
                });
                cell.addView(delete, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            if (mEditable && mSortable) {
                cell.setOnLongClickListener(v -> v.startDrag(ClipData.newPlainText("", ""), new DragShadowBuilder(v), position, 0));
                cell.setOnDragListener((v, event) -> {
                    if (event.getAction() == DragEvent.ACTION_DROP && (Integer) event.getLocalState() != position) {
                        int from = (Integer) event.getLocalState();
                        mData.add(position, mData.remove(from));
                        refresh();
                        if (mDelegate != null) {
                            mDelegate.onNinePhotoItemExchanged(this, from, position, mData);
                        }
                    }
                    return true;
                });
            }
            addView(cell);
        }
        if (mEditable && mPlusEnable && mData.size() < mMaxItemCount) {
            TextView plus = new TextView(getContext());
            plus.setText("+");
            plus.setTextSize(36);
            plus.setTextColor(Color.GRAY);
            plus.setGravity(Gravity.CENTER);
            plus.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
            plus.setOnClickListener(v -> {
                if (mDelegate != null) {
                    mDelegate.onClickAddNinePhotoItem(this, v, mData.size(), mData);
                }
            });
            addView(plus);
        }
    }

    public interface Delegate {

        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }
}
