package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Hands a pool to ExecutorsKt.from as a plain Executor: closing the coroutine dispatcher then
 * cannot shut the shared pool down.
 */
public final class ScheduledExecutorAdapter implements Executor {
    public final ScheduledExecutorService executor;

    public ScheduledExecutorAdapter(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
