package app.executor;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** One pool per executor type, and fixed-rate schedules that repeat until cancelled. */
public class TaskExecutorTest {
    @Test
    public void eachTypeKeepsItsOwnPool() {
        assertSame(TaskExecutor.obtainExecutor(4), TaskExecutor.obtainExecutor(4));
        assertNotSame(TaskExecutor.obtainExecutor(4), TaskExecutor.obtainExecutor(5));
    }

    @Test
    public void scheduleRepeatsUntilCancelled() throws Exception {
        final CountDownLatch runs = new CountDownLatch(3);
        ScheduledFuture<?> future = TaskExecutor.schedule(5, new Runnable() {
            @Override
            public void run() {
                runs.countDown();
            }
        }, 0L, 10L, TimeUnit.MILLISECONDS);
        assertTrue(runs.await(20, TimeUnit.SECONDS));
        future.cancel(false);
        assertTrue(future.isCancelled());
    }
}
