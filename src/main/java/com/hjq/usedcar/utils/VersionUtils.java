/*
 * Reads this app's own PackageInfo with no extra flags and returns its version name or its integer
 * version code.
 */
package com.hjq.usedcar.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 *    desc   : 读取应用的版本名和版本号
 */
public final class VersionUtils {

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getAppVersionCode(Context context) {
        // versionCode is the int field, which newer API levels deprecate in favour of the long
        // version code.
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // A lookup failure becomes an unchecked exception, so callers need no catch.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 自己的包名一定存在
            throw new IllegalStateException(e);
        }
    }
}
