package app.video.common.task;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.executor.MainThreadHandler;
import app.executor.TaskExecutor;

/**
 * The load tasks of the player's screens, kept under their screen's tag while they run.
 */
public final class ActivityTracker {
    public static final Map<Object, List<BaseLoadTask>> tasks = new ConcurrentHashMap<>();

    private ActivityTracker() {
    }

    /**
     * onPreTask on the caller's thread, doInBackground on a background thread, then onSuccess with
     * its result or onException with its failure on the main thread.
     */
    public abstract static class BaseLoadTask {

        public void onPreTask() {
        }

        public abstract Object doInBackground(Object[] params) throws Exception;

        public void onSuccess(Object result) {
        }

        public void onException(Exception e) {
        }

        public final void execute(final Object tag) {
            tasks.compute(tag, (key, list) -> {
                List<BaseLoadTask> target = list != null ? list : new CopyOnWriteArrayList<>();
                target.add(this);
                return target;
            });
            onPreTask();
            TaskExecutor.submit(2, () -> {
                Object result = null;
                Exception error = null;
                try {
                    result = doInBackground(null);
                } catch (Exception e) {
                    error = e;
                }
                final Object done = result;
                final Exception failed = error;
                MainThreadHandler.getHandler().post(() -> {
                    tasks.computeIfPresent(tag, (key, running) -> {
                        running.remove(this);
                        return running.isEmpty() ? null : running;
                    });
                    if (failed == null) {
                        onSuccess(done);
                    } else {
                        onException(failed);
                    }
                });
            });
        }
    }
}
