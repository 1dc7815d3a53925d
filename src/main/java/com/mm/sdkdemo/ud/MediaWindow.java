package com.mm.sdkdemo.ud;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.toast.ToastHelper;

/**
 * The Lua "Camera" bridge's checks before the record screen opens: camera and microphone
 * permission, and the record parameters' limits (a broken limit is shown as a toast).
 */
public class MediaWindow {
    public static final String[] RECORD_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public static boolean hasRecordPermissions(Activity activity) {
        for (String permission : RECORD_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestRecordPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, RECORD_PERMISSIONS, 0);
    }

    /** True, with message shown, when value is above limit. */
    public static boolean tooLarge(long limit, long value, String message) {
        if (value > limit) {
            ToastHelper.postText(message, 0);
            return true;
        }
        return false;
    }

    /** True, with message shown, when value is not above limit. */
    public static boolean tooSmall(long limit, long value, String message) {
        if (value <= limit) {
            ToastHelper.postText(message, 0);
            return true;
        }
        return false;
    }
}
