/*
 * Maps a numeric executor type to a scheduled executor. Any value other than -1 is delegated to
 * TaskExecutor.obtainExecutor, whose result must be non-null.
 */
package app.executor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Resolves the scheduled executor for an executor type; type -1 uses the isolated pool.
 */
public final class ExecutorResolver {
    /**
     * One pool for the process, built by DefaultExecutorFactory on first use.
     */
    public static final Lazy defaultExecutorLazy = LazyKt.lazy(DefaultExecutorFactory.INSTANCE);

    public static final ScheduledExecutorService getExecutor(int executorType) {
        ScheduledExecutorService executor;
        if (executorType == -1) {
            executor = (ScheduledExecutorService) defaultExecutorLazy.getValue();
        } else {
            executor = TaskExecutor.obtainExecutor(executorType);
            // Throws if TaskExecutor returns null.
            Intrinsics.checkNotNullExpressionValue(executor, "ThreadUtils._getExecutor(executorType)");
        }
        return executor;
    }
}
