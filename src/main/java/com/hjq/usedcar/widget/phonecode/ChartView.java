/*
 * A custom View that forwards each size, draw, touch, focus and window callback to View and writes
 * a log line for each. onSizeChanged keeps the current width and height in canvasW and canvasH.
 * onDraw adds nothing to what View draws, and a touch only requests a redraw. The log tag is
 * "TestView", the same tag TestView uses, so the two classes' log lines look alike.
 */
package com.hjq.usedcar.widget.phonecode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ChartView extends View {
    final String Tag = "TestView";
    /**
     * Size in pixels as of the last onSizeChanged, and zero before the first one.
     */
    private int canvasH;
    private int canvasW;

    public ChartView(Context context) {
        super(context);
        Log.i(Tag, "构造函数TestView，初始化基本数据");
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i(Tag, "构造函数TestView，初始化基本数据");
    }

    //这个函数定义了View的尺寸大小
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // getWidth and getHeight already equal w and h here, because View sets the new bounds
        // before calling onSizeChanged.
        canvasW = this.getWidth();
        canvasH = this.getHeight();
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
        // invalidate only schedules a later onDraw, and it does so for every touch event,
        // including each move; the value from View's own handling is returned unchanged.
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
