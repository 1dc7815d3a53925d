package com.normelix.yo.ud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ixlato.util.PermissionChecker;
import app.ixlato.util.PermissionUtils;
import app.mln.base.core.event.tracker.ActivityTracker;

import com.galravan.mdlog.MDLog;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import java.util.ArrayList;
import java.util.List;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class SettingManager {

    // Returns the most recently tracked activity, or null if there is none.
    public static Context getTopContext() {
        Context context = null;
        try {
            // The tracker keeps activities in order, so the last entry is treated as the top one.
            List<Activity> list = ActivityTracker.activities;
            int size = list.size();
            if (size > 0) {
                Activity top = list.get(size - 1);
                context = top;
            }
        } catch (Throwable throwable) {
            // Any failure while reading the tracker is logged and the method returns null.
            MDLog.printErrStackTrace("SettingManager", throwable);
        }
        return context;
    }

    @LuaBridge
    public static boolean getPushEnable() {
        // Without a tracked activity this reports false, not an error.
        Context context = getTopContext();
        if (context != null) {
            ArrayList permissions = PermissionUtils.toList(new String[]{"android.permission.NOTIFICATION_SERVICE"});
            boolean pass = PermissionChecker.hasPermissions(context, permissions);
            return pass;
        }
        return false;
    }

    @LuaBridge
    public static void openDeviceSetting() {
        Context context = getTopContext();
        if (context != null) {
            ArrayList permissions = PermissionUtils.toList(new String[]{"android.permission.NOTIFICATION_SERVICE"});
            // With an Activity, startActivityForResult sends the settings result back to it under
            // the request code below.
            Activity basicActivity = PermissionUtils.findActivity(context);
            if (basicActivity != null) {
                Intent intent = PermissionUtils.getSettingsIntent(basicActivity, permissions);
                basicActivity.startActivityForResult(intent, 0x0401);
            } else {
                Intent intent = PermissionUtils.getSettingsIntent(context, permissions);
                if (!(context instanceof Activity)) {
                    // Android requires a new task when starting an activity from a non-Activity
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

}
