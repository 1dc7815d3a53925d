package core.thread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread. Each task type (1, 2, 3 …) has its own background thread, so
 * tasks of one type run one after another in the order given.
 */
public final class TaskDispatcher {
    private static final Map<Integer, ExecutorService> EXECUTORS = new ConcurrentHashMap<>();

    private TaskDispatcher() {
    }

    public static void execute(int type, Runnable task) {
        EXECUTORS.computeIfAbsent(type, t -> Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "TaskDispatcher-" + t);
            thread.setDaemon(true);
            return thread;
        })).execute(task);
    }
}
