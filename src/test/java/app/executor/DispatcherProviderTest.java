package app.executor;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

import org.junit.Test;

/** A coroutine dispatcher per executor type, running on that type's pool. */
public class DispatcherProviderTest {
    private static String threadOf(CoroutineDispatcher dispatcher) throws InterruptedException {
        final BlockingQueue<String> names = new ArrayBlockingQueue<>(1);
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> names.add(Thread.currentThread().getName()));
        return names.poll(20, TimeUnit.SECONDS);
    }

    private static CoroutineDispatcher of(kotlin.Lazy type) {
        return ((ExecutorRegistry.ExecutorType) type.getValue()).getDispatcher();
    }

    @Test
    public void eachTypeDispatchesOnItsOwnPool() throws Exception {
        assertTrue(threadOf(DispatcherProvider.getRightNowDispatcher()).startsWith("TaskExecutor-2 #"));
        assertSame(DispatcherProvider.getRightNowDispatcher(), DispatcherProvider.getRightNowDispatcher());
        assertTrue(threadOf(of(ExecutorRegistry.innerExecutor)).startsWith("TaskExecutor-1 #"));
        assertTrue(threadOf(of(ExecutorRegistry.messageExecutor)).startsWith("TaskExecutor-4 #"));
        assertTrue(threadOf(of(ExecutorRegistry.isolatedExecutor)).startsWith("MMIsolated #"));
    }

    @Test
    public void rxBackgroundExecutorRunsOnTheRightNowPool() throws Exception {
        final BlockingQueue<String> names = new ArrayBlockingQueue<>(1);
        ProviderHolder.getProvider().execute(() -> names.add(Thread.currentThread().getName()));
        assertTrue(names.poll(20, TimeUnit.SECONDS).startsWith("TaskExecutor-2 #"));
    }
}
