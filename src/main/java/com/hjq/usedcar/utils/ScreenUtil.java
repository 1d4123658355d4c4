/*
 * Reads the current display width in pixels from the context's resources.
 */
package com.hjq.usedcar.utils;

import android.content.Context;

/**
 *    desc   : 屏幕尺寸工具
 */
public final class ScreenUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
