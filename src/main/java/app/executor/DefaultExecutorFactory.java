/*
 * Function0 that builds the pool behind the isolated executor type. The pool is scheduled, holds
 * up to two maximum-priority threads from IsolatedThreadFactory, keeps idle threads 10 seconds and
 * silently drops rejected tasks. ExecutorResolver wraps it in a lazy, so one pool is shared.
 */
package app.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DefaultExecutorFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final DefaultExecutorFactory INSTANCE = new DefaultExecutorFactory();

    public DefaultExecutorFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        final TimeUnit timeUnit = TimeUnit.SECONDS;
        final LinkedBlockingQueue workQueue = new LinkedBlockingQueue();
        final IsolatedThreadFactory threadFactory = new IsolatedThreadFactory();
        final DiscardRejectedHandler rejectedExecutionHandler = DiscardRejectedHandler.INSTANCE;
        // Core size 0 and maximum 2, with a keep-alive of 10 seconds.
        final ScheduledThreadPoolExecutor executor = new ConfigurableScheduledExecutor("MMEIsolate", 0, 2, 10L, timeUnit, threadFactory, rejectedExecutionHandler);
        // Lets idle workers exit after the keep-alive, so the pool does not hold threads while
        // unused.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
