package com.zallemex.apps.juzi.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the two permissions the app needs at start (phone state and storage) with request
 * code 0. When both are already granted the callback runs at once; otherwise the answer arrives in
 * the activity's onRequestPermissionsResult.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 0;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface PermissionCallback {
        void onGranted();
    }

    public static void requestPermissions(Activity activity) {
        requestPermissions(activity, null);
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback) {
        boolean granted = true;
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }
    }
}
