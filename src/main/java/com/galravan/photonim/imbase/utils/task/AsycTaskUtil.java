package com.galravan.photonim.imbase.utils.task;

import android.os.Handler;
import android.os.Looper;

import com.galravan.mdlog.MDLog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the IM screens' database and network work off the main thread, one task after another; results come back on the main thread. */
public final class AsycTaskUtil {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface OnTaskListener {
        void onTaskFinished(Object result);
    }

    private AsycTaskUtil() {
    }

    /** A task that throws (an error answer is an ApiException, a Throwable) gives its listener null. */
    public static void asyncTask(final Callable<Object> task, final OnTaskListener listener) {
        EXECUTOR.execute(() -> {
            Object result = null;
            try {
                result = task.call();
            } catch (Throwable e) {
                MDLog.printErrStackTrace("AsycTaskUtil", e);
            }
            final Object finalResult = result;
            new Handler(Looper.getMainLooper()).post(() -> listener.onTaskFinished(finalResult));
        });
    }
}
