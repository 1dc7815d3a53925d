/*
 * Application-wide activity lifecycle callback that keeps static bookkeeping: records keyed by
 * class name and hex hash code, a stack of live activities, the key of the last resumed activity,
 * and a started-activity counter. Each event updates that state and is then forwarded to every
 * non-null listener in the static callbacks list. Dispatch iterates over a copy, so listeners may
 * be added or removed while it runs. When the counter goes from 0 to 1 after the first start, a
 * hotStart API call is made in the background.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Bundle;

import com.galravan.mdlog.MDLog;

import app.executor.BackgroundTaskRunner;
import app.net.ApiClient;
import app.api.ApiService;

import java.util.ArrayList;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * ConcurrentHashMap, so reads from other threads are allowed. An entry is added on create and
     * removed on destroy.
     */
    public static final Map<String, ActivityRecord> activityRecords = new ConcurrentHashMap<>();
    /**
     * Pushed on create and removed on destroy, so the top is the most recently created activity
     * still alive.
     */
    public static final Stack<Activity> activityStack = new Stack<>();
    public static final ArrayList<ActivityLifecycleCallbacks> callbacks = new ArrayList<>();
    /**
     * Overwritten on every resume and cleared only when that same activity is destroyed. After a
     * pause, it still names the paused activity.
     */
    public static String currentActivityKey;


    /**
     * Number of starts minus number of stops. At 0, no activity is started.
     */
    public int startedCount = 0;

    /**
     * Exempts the app's first activity start from the hot-start call.
     */
    public boolean firstStart = true;

    public static String activityKey(Object activity){
        // For example, an activity of class app.MainActivity whose hashCode is 255 gives
        // "app.MainActivity@ff".
        return activity.getClass().getName() + "@" + Integer.toHexString(activity.hashCode());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityRecord record = new ActivityRecord(activity, false);
        activityRecords.put(activityKey(activity), record);
        ActivityTracker.activityStack.push(activity);
        for (ActivityLifecycleCallbacks callback : new ArrayList<>(callbacks)) {
            if (callback != null) {
                callback.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The record and stack entry are dropped before listeners hear of the destroy.
        activityRecords.remove(activityKey(activity));
        ActivityTracker.activityStack.remove(activity);
        if (currentActivityKey != null) {
            // Clears the key only when it names the activity being destroyed.
            if (currentActivityKey.equals(activityKey(activity))) {
                currentActivityKey = null;
            }
        }
        for (ActivityLifecycleCallbacks callback : new ArrayList<>(callbacks)) {
            if (callback != null) {
                callback.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MDLog.d(ActivityTracker.class.getSimpleName(), "%s@%d : onActivityPaused", activity.getClass().getName(), activity.hashCode());
        activityRecords.get(activityKey(activity));
        for (ActivityLifecycleCallbacks callback : new ArrayList<>(callbacks)) {
            if (callback != null) {
                callback.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MDLog.d(ActivityTracker.class.getSimpleName(), "%s@%d : onActivityResumed", activity.getClass().getName(), activity.hashCode());
        ActivityRecord record = activityRecords.get(activityKey(activity));
        currentActivityKey = activityKey(activity);
        for (ActivityLifecycleCallbacks callback : new ArrayList<>(callbacks)) {
            if (callback != null) {
                callback.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // A count of 1 means this start made the app visible again, and firstStart excludes
        // launch. At launch the count goes 0 to 1 with firstStart true, so no call is made. On a
        // return from background it goes 0 to 1 with firstStart false, so the call is made.
        if(startedCount==1 && !firstStart){
            // The app came back to the foreground after all its activities were stopped.
            BackgroundTaskRunner.execute(2, hashCode(), new BackgroundTaskRunner.BackgroundTask() {
                @Override
                public Object doInBackground(Object[] params) {
                    try{
                        ApiClient.INSTANCE.create(ApiService.class).hotStart().execute();
                    }catch (Exception ignored){

                    }
                    return null;
                }
            });
        }
        // Cleared after the check on every start, so only the first start is exempt.
        firstStart = false;
        for (ActivityLifecycleCallbacks callback : new ArrayList<>(callbacks)) {
            if (callback != null) {
                callback.onActivityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented before listeners run, so they see the updated count.
        startedCount--;
        for (ActivityLifecycleCallbacks callback : new ArrayList<>(callbacks)) {
            if (callback != null) {
                callback.onActivityStopped(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Holds only the activity; the flag argument is not stored.
     */
    public static class ActivityRecord {
        public Activity activity;

        public ActivityRecord(Activity activity, boolean flag) {
            this.activity = activity;
        }
    }
}
