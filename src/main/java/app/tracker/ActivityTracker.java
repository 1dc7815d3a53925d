package app.tracker;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Tasks a screen starts for itself, one per activity class. Event 1 runs the task on the main
 * thread once the current onCreate has returned; unregister drops a task that has not run yet.
 */
public final class ActivityTracker {
    public static final int EVENT_CREATED = 1;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<Class<?>, Runnable> pending = new HashMap<>();

    private ActivityTracker() {
    }

    public static void register(int event, Class<?> activityClass, Runnable task) {
        unregister(activityClass);
        if (event != EVENT_CREATED) {
            return;
        }
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                pending.remove(activityClass);
                task.run();
            }
        };
        pending.put(activityClass, wrapper);
        handler.post(wrapper);
    }

    public static void unregister(Class<?> activityClass) {
        Runnable wrapper = pending.remove(activityClass);
        if (wrapper != null) {
            handler.removeCallbacks(wrapper);
        }
    }
}
