/*
 * A View that logs, under the tag "TestView", each stage of its life: inflation, measure, layout,
 * size change, draw, touch, focus and window attach, detach and visibility. Every override hands
 * the call to View, so it behaves like a plain View, and the order of the log lines shows the
 * order Android calls these methods in.
 */
package com.hjq.usedcar.widget.phonecode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class TestView extends View {
    final String Tag = "TestView";
    /**
     * This is the only constructor, and it is the form that XML layout inflation calls; creating
     * the view in code needs an attrs argument, which may be null.
     */
    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i(Tag, "构造函数TestView，初始化基本数据");
    }

    /**
     * Runs after the view has been inflated from XML, and does not run when the view is built in
     * code.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.i(Tag, "onFinishInflate");
    }

    //该函数负责确定自己的大小
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call is needed because it records the measured size via setMeasuredDimension,
        // and without that View throws IllegalStateException after measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i(Tag, "onMeasure");
    }

    //该函数负责将子空间加到相应地位置上
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.i(Tag, "onLayout");
    }

    //这个函数定义了View的尺寸大小
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i(Tag, "onSizeChanged");
    }

    //这个函数里添加实际绘图代码
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i(Tag, "onDraw");
    }

    //这个函数里定义事件的处理，Touch、Click等
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(Tag, "onTouchEvent");
        invalidate(); //重新绘制View
        return super.onTouchEvent(event);
    }

    //跟焦点有关的操作
    protected void onFocusChanged(boolean changeFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(changeFocus, direction, previouslyFocusedRect);
        Log.i(Tag, "onFocusChanged");
    }

    //跟焦点有关的操作
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.i(Tag, "onWindowFocusChanged");
    }

    //在attch到window的时候调用
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i(Tag, "onAttachedToWindow");
    }

    //在dettch出开window的时候调用
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i(Tag, "onDetachedFromWindow");
    }

    //当window的可视性发生变化的时候调用
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.i(Tag, "onWindowVisibilityChanged");
    }
}
