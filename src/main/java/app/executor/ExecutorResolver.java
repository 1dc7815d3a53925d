package app.executor;

import e.z.d.r7.l1;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Resolves the scheduled executor for an executor type; type -1 uses the isolated pool.
 */
public final class ExecutorResolver {
    public static final u.c defaultExecutorLazy = l1.H0(DefaultExecutorFactory.INSTANCE);

    public static final ScheduledExecutorService getExecutor(int executorType) {
        ScheduledExecutorService executor;
        // Type -1 shares one isolated pool. All other types are delegated to TaskExecutor.
        if (executorType == -1) {
            executor = (ScheduledExecutorService) defaultExecutorLazy.getValue();
        } else {
            executor = TaskExecutor.obtainExecutor(executorType);
            u.r.c.j_2.b(executor, "ThreadUtils._getExecutor(executorType)");
        }
        return executor;
    }
}
