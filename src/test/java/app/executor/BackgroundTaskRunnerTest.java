package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tagged background tasks on the TaskExecutor pools: run, fail quietly, cancel by tag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackgroundTaskRunnerTest {
    static class Task extends BackgroundTaskRunner.BackgroundTask<Void, Void, Void> {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        volatile String thread;
        volatile boolean interrupted;
        RuntimeException failure;

        @Override
        protected Void doInBackground(Void... params) throws Exception {
            thread = Thread.currentThread().getName();
            started.countDown();
            try {
                release.await();
                if (failure != null) {
                    throw failure;
                }
            } catch (InterruptedException e) {
                interrupted = true;
            } finally {
                done.countDown();
            }
            return null;
        }
    }

    private static void waitUntilGone(Object tag) throws InterruptedException {
        for (int i = 0; i < 4000 && BackgroundTaskRunner.backgroundTasks.containsKey(tag); i++) {
            Thread.sleep(5);
        }
    }

    @Test
    public void taskRunsOnItsPoolAndLeavesTheTableWhenDone() throws Exception {
        Task task = new Task();
        BackgroundTaskRunner.execute(2, "owner", task);
        assertTrue(task.started.await(20, TimeUnit.SECONDS));
        assertTrue(task.thread.startsWith("TaskExecutor-2 #"));
        assertEquals(1, BackgroundTaskRunner.backgroundTasks.get("owner").size());
        task.release.countDown();
        waitUntilGone("owner");
        assertFalse(BackgroundTaskRunner.backgroundTasks.containsKey("owner"));
    }

    @Test
    public void aFailingTaskIsDroppedAndThePoolGoesOn() throws Exception {
        Task failing = new Task();
        failing.failure = new IllegalStateException("boom");
        failing.release.countDown();
        BackgroundTaskRunner.execute(2, "failing", failing);
        assertTrue(failing.done.await(20, TimeUnit.SECONDS));
        waitUntilGone("failing");
        assertFalse(BackgroundTaskRunner.backgroundTasks.containsKey("failing"));
        Task next = new Task();
        next.release.countDown();
        BackgroundTaskRunner.execute(2, "failing", next);
        assertTrue(next.done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void cancelInterruptsTheTasksOfItsTagOnly() throws Exception {
        Task mine = new Task();
        Task other = new Task();
        BackgroundTaskRunner.execute(1, 7, mine);
        BackgroundTaskRunner.execute(1, 8, other);
        assertTrue(mine.started.await(20, TimeUnit.SECONDS));
        assertTrue(other.started.await(20, TimeUnit.SECONDS));
        BackgroundTaskRunner.cancel(7);
        assertTrue(mine.done.await(20, TimeUnit.SECONDS));
        assertTrue(mine.interrupted);
        assertFalse(BackgroundTaskRunner.backgroundTasks.containsKey(7));
        assertTrue(BackgroundTaskRunner.backgroundTasks.containsKey(8));
        other.release.countDown();
        assertTrue(other.done.await(20, TimeUnit.SECONDS));
        assertFalse(other.interrupted);
    }
}
