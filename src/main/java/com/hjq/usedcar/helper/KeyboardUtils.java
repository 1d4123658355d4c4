/*
 * Static helpers that show or hide the soft keyboard through the input method system service.
 */
package com.hjq.usedcar.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 *    desc   : 软键盘工具类
 */
public final class KeyboardUtils {

    /**
     * 让 View 获取焦点并弹出软键盘
     */
    public static void showKeyboard(View view) {
        // Focus comes first so the input method targets this view; SHOW_IMPLICIT marks the request
        // as not explicitly made by the user.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏 View 所在窗口的软键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token tells the input method which window to hide it for, so any view in that
        // window works; flags are 0.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏 Activity 的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        // The decor view belongs to the activity's window, so its token covers the whole activity.
        hideKeyboard(activity.getWindow().getDecorView());
    }
}
