/*
 * Lets Lua scripts check whether the app's notifications are enabled and open the system
 * notification settings. Both bridged methods start from the last entry of
 * ActivityTracker.activityStack. If none is tracked, the check returns false and the open call
 * does nothing. Opening starts from the Activity found by unwrapping the context so that a request
 * code can be used. Otherwise it falls back to a plain startActivity. The settings intent depends
 * on the SDK level.
 */
package com.normelix.yo.ud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import app.lifecycle.ActivityTracker;

import com.galravan.mdlog.MDLog;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import java.util.List;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class SettingManager {

    // Returns the most recently tracked activity, or null if there is none.
    public static Context getTopContext() {
        Context context = null;
        try {
            // Any failure while reading the tracked stack is logged and yields null instead of
            // propagating.
            List<Activity> list = ActivityTracker.activityStack;
            int size = list.size();
            if (size > 0) {
                // The last element of the stack is taken as the topmost activity.
                Activity top = list.get(size - 1);
                context = top;
            }
        } catch (Throwable throwable) {
            MDLog.printErrStackTrace("SettingManager", throwable);
        }
        return context;
    }

    @LuaBridge
    public static boolean getPushEnable() {
        Context context = getTopContext();
        if (context != null) {
            // The notification "permission" is whether the app's notifications are enabled.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return false;
    }

    @LuaBridge
    public static void openDeviceSetting() {
        Context context = getTopContext();
        if (context != null) {
            Activity basicActivity = findActivity(context);
            if (basicActivity != null) {
                Intent intent = getNotificationSettingsIntent(basicActivity);
                // Starting for a result ties the settings screen to this activity under the
                // request code given.
                basicActivity.startActivityForResult(intent, 0x0401);
            } else {
                Intent intent = getNotificationSettingsIntent(context);
                if (!(context instanceof Activity)) {
                    // Starting an activity from a non-activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    // Unwraps context wrappers down to the Activity, or null when there is none.
    private static Activity findActivity(Context context) {
        // The loop ends at the first context that is not a wrapper, for example a base context,
        // and then returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // The app's notification settings page on Android 8+, its details page before that.
    private static Intent getNotificationSettingsIntent(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // On Android 8+ the app is identified through the EXTRA_APP_PACKAGE extra rather than
            // a data URI.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Earlier versions address the app through a package-scheme URI built from its package
            // name.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        return intent;
    }

}
