package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Replacement for RangeSeekBar (served by no registry here): a bar with a left and a right thumb over the range given by the layout's android:min and android:max (default 0 to 100), dragged by touch or set by setProgress. */
public class RangeSeekBar extends View {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final float mMin;
    private final float mMax;
    private float mLeft;
    private float mRight;
    private boolean mDraggingLeft;
    private OnRangeChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMin = attrs.getAttributeIntValue(ANDROID, "min", 0);
        mMax = attrs.getAttributeIntValue(ANDROID, "max", 100);
        mLeft = mMin;
        mRight = mMax;
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    /** Moves both thumbs, kept inside the range and in order, and tells the listener (not from the user). */
    public void setProgress(float leftValue, float rightValue) {
        mLeft = Math.max(mMin, Math.min(leftValue, mMax));
        mRight = Math.max(mLeft, Math.min(rightValue, mMax));
        changed(false);
    }

    private void changed(boolean fromUser) {
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeft, mRight, fromUser);
        }
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float xOf(float value) {
        return radius() + (getWidth() - 2 * radius()) * (value - mMin) / (mMax - mMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(radius(), y, getWidth() - radius(), y, mPaint);
        mPaint.setColor(Color.rgb(0x33, 0x88, 0xff));
        canvas.drawLine(xOf(mLeft), y, xOf(mRight), y, mPaint);
        canvas.drawCircle(xOf(mLeft), y, radius(), mPaint);
        canvas.drawCircle(xOf(mRight), y, radius(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = mMin + (event.getX() - radius()) / (getWidth() - 2 * radius()) * (mMax - mMin);
        value = Math.max(mMin, Math.min(value, mMax));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; on a tie the one that can move that way.
                mDraggingLeft = Math.abs(value - mLeft) < Math.abs(value - mRight)
                        || (mLeft == mRight && value < mLeft);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mDraggingLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mDraggingLeft) {
                    mLeft = Math.min(value, mRight);
                } else {
                    mRight = Math.max(value, mLeft);
                }
                changed(true);
                if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
                    mListener.onStopTrackingTouch(this, mDraggingLeft);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
