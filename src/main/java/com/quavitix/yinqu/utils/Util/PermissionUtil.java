/*
 * Holds the permission sets the app asks for at run time: location alone, or location with storage
 * and camera. It checks or requests a whole set for an Activity.
 */
package com.quavitix.yinqu.utils.Util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The runtime permissions the app asks for.
 */
public class PermissionUtil {

    public static final String[] positionPermission = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] needPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * True when every permission is granted.
     */
    public static boolean checkPermission(Activity activity, String[] permissions) {
        // Returns false at the first permission not granted; an empty array gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, String[] permissions) {
        // The system answers in the Activity's onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
