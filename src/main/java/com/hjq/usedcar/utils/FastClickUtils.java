/*
 * Throttles clicks with one static timestamp shared by every caller, so a click anywhere within
 * 1000 ms of the last accepted one is rejected.
 */
package com.hjq.usedcar.utils;

import android.os.SystemClock;

/**
 *    desc   : 防止重复点击
 */
public final class FastClickUtils {

    /** 两次有效点击的最小间隔 */
    private static final long INTERVAL = 1000;
    /** 上一次有效点击的时间 */
    private static long sLastClickTime;

    /**
     * 距离上一次有效点击超过 1 秒时返回 true（本次点击有效），否则返回 false
     */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        // Zero means no click has been accepted yet. For example, after a click accepted at 5000,
        // a click at 5600 is rejected and one at 6000 is accepted.
        if (sLastClickTime != 0 && now - sLastClickTime < INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
