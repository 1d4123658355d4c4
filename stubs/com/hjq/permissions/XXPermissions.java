package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Replacement for the permission library the app was written against (com.hjq.permissions, served by no registry): asks Android for runtime permissions through the activity's result registry. */
public final class XXPermissions {

    /** Each request registers under its own key, so requests under way together do not replace each other. */
    private static int sRequests;

    private final Activity mActivity;
    private String[] mPermissions;

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void request(OnPermission callback) {
        boolean all = true;
        for (String permission : mPermissions) {
            all &= ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            callback.hasPermission(Arrays.asList(mPermissions), true);
            return;
        }
        // Asked through the activity's result registry, so a fragment may ask while it is being created.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) mActivity).getActivityResultRegistry().register("XXPermissions" + sRequests++,
                new ActivityResultContracts.RequestMultiplePermissions(), results -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    boolean never = false;
                    for (Map.Entry<String, Boolean> result : results.entrySet()) {
                        if (result.getValue()) {
                            granted.add(result.getKey());
                        } else {
                            denied.add(result.getKey());
                            never |= !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, result.getKey());
                        }
                    }
                    if (!granted.isEmpty()) {
                        callback.hasPermission(granted, denied.isEmpty());
                    }
                    if (!denied.isEmpty()) {
                        callback.noPermission(denied, never);
                    }
                });
        launcher[0].launch(mPermissions);
    }

    /** Opens the system settings page of this app, where permissions can be granted by hand. */
    public static void startPermissionActivity(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }
}
