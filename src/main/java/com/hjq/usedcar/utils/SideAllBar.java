/*
 * A vertical index bar that draws 27 labels in equal-height rows and maps the touch position to a
 * row. While a finger is down, moving into a different row highlights it and reports its label
 * once. Lifting or cancelling clears the highlight, and every touch event redraws the bar.
 */
package com.hjq.usedcar.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hjq.usedcar.R;

/**
 *    desc   : 右侧字母索引栏（"热" 加 A-Z），按住滑动时回调当前字母
 */
public class SideAllBar extends View {

    private static final String[] LETTERS = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    /** 当前按住的字母，-1 为没有 */
    private int mChoose = -1;

    public SideAllBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal slice of the view height.
        float itemHeight = getHeight() / (float) LETTERS.length;
        // ascent is negative, so subtracting the average of descent and ascent lowers the baseline
        // by half the glyph height and centers the text in its row.
        float offset = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(ContextCompat.getColor(getContext(), i == mChoose ? R.color.tv_blue : R.color.tv_gray));
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 - offset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Y is scaled to a row. For example, a 540 px bar has 20 px rows, so y=45 gives index 2,
        // which is "B". Indices outside 0 to 26 are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
        } else if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
        // Returning true claims the whole gesture, so move and up events keep arriving here.
        return true;
    }

    public interface OnTouchingLetterChangedListener {

        /**
         * 按到的字母变化时回调
         */
        void onTouchingLetterChanged(String s);
    }
}
