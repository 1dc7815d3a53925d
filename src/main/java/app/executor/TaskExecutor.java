package app.executor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One scheduled pool per executor type (1 inner, 2 right-now, 3 right-now local, 4 message,
 * 5 statistics; see ExecutorTypeFactory), created on first use and kept for the process. Type -1,
 * the isolated pool, is served by ExecutorResolver.
 */
public final class TaskExecutor {
    public static final Map<Integer, ScheduledExecutorService> executors = new ConcurrentHashMap<>();

    private TaskExecutor() {
    }

    /**
     * The pool for executorType. Core threads end after 10 idle seconds, and tasks the pool
     * rejects are dropped.
     */
    public static ScheduledExecutorService obtainExecutor(final int executorType) {
        ScheduledExecutorService executor = executors.get(executorType);
        if (executor == null) {
            synchronized (executors) {
                executor = executors.get(executorType);
                if (executor == null) {
                    final AtomicInteger counter = new AtomicInteger(1);
                    ThreadFactory factory = new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable runnable) {
                            return new NamedThread(runnable, "TaskExecutor-" + executorType + " #" + counter.getAndIncrement());
                        }
                    };
                    int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
                    ConfigurableScheduledExecutor pool = new ConfigurableScheduledExecutor("TaskExecutor-" + executorType,
                            threads, threads, 10L, TimeUnit.SECONDS, factory, DiscardRejectedHandler.INSTANCE);
                    pool.allowCoreThreadTimeOut(true);
                    executor = pool;
                    executors.put(executorType, executor);
                }
            }
        }
        return executor;
    }

    public static void execute(int executorType, Runnable runnable) {
        obtainExecutor(executorType).execute(runnable);
    }

    public static Future<?> submit(int executorType, Runnable runnable) {
        return obtainExecutor(executorType).submit(runnable);
    }

    /**
     * Runs runnable after initialDelay, then again every period, until the returned future is
     * cancelled.
     */
    public static ScheduledFuture<?> schedule(int executorType, Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        return obtainExecutor(executorType).scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }
}
