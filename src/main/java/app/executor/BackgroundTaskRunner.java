package app.executor;

import com.galravan.mdlog.MDLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * Runs BackgroundTasks on a TaskExecutor pool, grouped by a tag (usually the owner's hashCode) so
 * that the owner can cancel all of its tasks at once.
 */
public final class BackgroundTaskRunner {
    /**
     * Tasks started and not yet finished or cancelled, by tag.
     */
    public static final Map<Object, List<BackgroundTask>> backgroundTasks = new ConcurrentHashMap<>();

    private BackgroundTaskRunner() {
    }

    public static void execute(int executorType, Object tag, final BackgroundTask task) {
        synchronized (backgroundTasks) {
            List<BackgroundTask> tasks = backgroundTasks.get(tag);
            if (tasks == null) {
                tasks = new ArrayList<>();
                backgroundTasks.put(tag, tasks);
            }
            tasks.add(task);
        }
        task.tag = tag;
        task.future = TaskExecutor.submit(executorType, new Runnable() {
            @Override
            public void run() {
                task.runInBackground();
            }
        });
    }

    /**
     * Cancels every task started with tag: one not started yet never runs, a running one is
     * interrupted.
     */
    public static void cancel(Object tag) {
        List<BackgroundTask> tasks;
        synchronized (backgroundTasks) {
            tasks = backgroundTasks.remove(tag);
        }
        if (tasks != null) {
            for (BackgroundTask task : tasks) {
                task.cancelled = true;
                Future<?> future = task.future;
                if (future != null) {
                    future.cancel(true);
                }
            }
        }
    }

    public abstract static class BackgroundTask<Params, Progress, Result> {
        Object tag;
        volatile Future<?> future;
        volatile boolean cancelled;

        protected abstract Result doInBackground(Params... params) throws Exception;

        /** The result, on the main thread, unless the task was cancelled. */
        public void onSuccess(Result result) {
        }

        /** A failure of doInBackground, on the main thread, unless the task was cancelled. */
        public void onException(Exception e) {
        }

        /**
         * A failure is logged and reported to onException; the task then leaves backgroundTasks.
         */
        void runInBackground() {
            try {
                if (!cancelled) {
                    final Result result = doInBackground((Params[]) null);
                    MainThreadHandler.post2(() -> {
                        if (!cancelled) {
                            onSuccess(result);
                        }
                    });
                }
            } catch (Throwable e) {
                MDLog.printErrStackTrace("BackgroundTaskRunner", e);
                if (e instanceof Exception) {
                    MainThreadHandler.post2(() -> {
                        if (!cancelled) {
                            onException((Exception) e);
                        }
                    });
                }
            } finally {
                synchronized (backgroundTasks) {
                    List<BackgroundTask> tasks = backgroundTasks.get(tag);
                    if (tasks != null && tasks.remove(this) && tasks.isEmpty()) {
                        backgroundTasks.remove(tag);
                    }
                }
            }
        }
    }
}
