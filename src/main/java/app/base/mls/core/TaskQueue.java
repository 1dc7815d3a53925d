package app.base.mls.core;

import android.os.Handler;
import android.os.Looper;

/** The main thread's queue, where VM views and states are released and destroyed. */
public final class TaskQueue {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private TaskQueue() {
    }

    public static void post(Runnable task) {
        handler.post(task);
    }
}
