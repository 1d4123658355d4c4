/*
 * Watches layout passes of an activity's decor view and reports switches between keyboard open and
 * closed to a single listener. Creating it registers the watcher at once; each layout pass
 * recomputes the state and only changes are reported.
 */
package com.hjq.usedcar.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 *    desc   : 软键盘监听：窗口可见区域的底部比窗口矮了四分之一以上时认为软键盘已弹出
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private SoftKeyboardStateListener mListener;
    private boolean mSoftKeyboardOpened;

    private KeyboardWatcher(Activity activity) {
        mContentView = activity.getWindow().getDecorView();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    public void setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        // Example: decor height 2000 and visible bottom 1200 give 800, which is above 500, so the
        // keyboard counts as open with height 800; a bottom of 1900 gives 100, which counts as
        // closed.
        int keyboardHeight = mContentView.getHeight() - rect.bottom;
        boolean opened = keyboardHeight > mContentView.getHeight() / 4;
        // Without a listener the stored state is not updated either, so the first layout pass
        // after setListener reports the keyboard if it is already open.
        if (opened == mSoftKeyboardOpened || mListener == null) {
            return;
        }
        mSoftKeyboardOpened = opened;
        if (opened) {
            mListener.onSoftKeyboardOpened(keyboardHeight);
        } else {
            mListener.onSoftKeyboardClosed();
        }
    }

    /**
     * 软键盘状态监听器
     */
    public interface SoftKeyboardStateListener {

        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }
}
