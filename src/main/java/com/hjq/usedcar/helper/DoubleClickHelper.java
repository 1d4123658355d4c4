/*
 * Static double-click detector whose state is shared by every caller.
 */
package com.hjq.usedcar.helper;

import android.os.SystemClock;

/**
 *    desc   : 双击判断
 */
public final class DoubleClickHelper {

    /** 两次点击的最大间隔 */
    private static final long INTERVAL = 1500;
    /** 上一次点击的时间 */
    private static long sLastClickTime;

    /**
     * 距离上一次调用不超过 1.5 秒时返回 true
     */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        // Example: calls at 1000 ms and 2200 ms give true; the time then resets to 0, so a third
        // call starts a new pair. uptimeMillis ignores wall-clock changes.
        boolean doubleClick = sLastClickTime != 0 && now - sLastClickTime <= INTERVAL;
        sLastClickTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}
