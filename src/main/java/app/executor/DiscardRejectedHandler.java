/*
 * Rejection handler that does nothing, so a task the pool refuses, for example after shutdown, is
 * dropped with no exception reaching the caller.
 */
package app.executor;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardRejectedHandler implements RejectedExecutionHandler {
    public static final DiscardRejectedHandler INSTANCE = new DiscardRejectedHandler();

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
    }
}
