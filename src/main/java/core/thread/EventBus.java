package core.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs work on the main thread, optionally under a token so that a caller can cancel what it
 * posted (a view going away, a newer change replacing a pending one).
 */
public final class EventBus {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void post(Object token, Runnable runnable) {
        MAIN.postAtTime(runnable, token, SystemClock.uptimeMillis());
    }

    public static void postDelayed(Object token, Runnable runnable, long delayMillis) {
        MAIN.postAtTime(runnable, token, SystemClock.uptimeMillis() + delayMillis);
    }

    /** Drops everything still pending under {@code token}. */
    public static void cancel(Object token) {
        MAIN.removeCallbacksAndMessages(token);
    }

    /** Drops {@code runnable} if it is still pending under {@code token}. */
    public static void cancel(Object token, Runnable runnable) {
        if (runnable != null) {
            MAIN.removeCallbacks(runnable, token);
        }
    }
}
