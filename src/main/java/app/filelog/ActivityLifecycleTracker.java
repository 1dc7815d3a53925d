/*
 * Counts started activities to detect when the app enters and leaves the foreground. It notifies
 * the LogManager schedulers only on the first start and the last stop, not on moves between
 * activities.
 */
package app.filelog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Started minus stopped activities; e.g. starting A then B gives 2, and only stopping both
     * brings it back to 0.
     */
    public int activityCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        if (activityCount == 1) {
            LogManager manager = LogManager.getInstance();
            // Throws NullPointerException if init stored no upload strategy; the return value is
            // ignored, so this line acts purely as a check.
            MULogGlobals.isReady();
            manager.getRealtimeScheduler().onForeground();
            // The file scheduler is told only when the file config enables realtime; this call
            // needs init to have stored a non-null fileStrategy.
            if (MULogGlobals.isRealtimeEnabled()) {
                manager.getFileScheduler().onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        if (activityCount == 0) {
            LogManager manager = LogManager.getInstance();
            MULogGlobals.isReady();
            manager.getRealtimeScheduler().onBackground();
            if (MULogGlobals.isRealtimeEnabled()) {
                manager.getFileScheduler().onBackground();
            }
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
