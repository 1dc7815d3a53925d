package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.context.AppContext;

import backend.BackendStandIn;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The heartbeat MainActivity starts: beats to the backend and takes the interval the server answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduledTaskManagerTest {

    private static int beats(BackendStandIn backend) {
        return backend.counts.getOrDefault("/yo/user/online/heartbeat", 0);
    }

    @Test
    public void heartbeatTakesServerIntervalAndStops() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        AppContext.initContext(RuntimeEnvironment.getApplication());
        backend.heartbeatSeconds = 1;
        int before = beats(backend);
        try {
            ScheduledTaskManager.INSTANCE.start();
            for (int i = 0; i < 2000 && beats(backend) < before + 2; i++) Thread.sleep(10);
            assertTrue(beats(backend) >= before + 2);
            assertEquals(1L, ScheduledTaskManager.intervalSeconds);
        } finally {
            ScheduledTaskManager.INSTANCE.stop();
            backend.heartbeatSeconds = 60;
        }
        ScheduledTaskManager.executor.submit(() -> { }).get(20, TimeUnit.SECONDS); // a heartbeat under way has ended
        int stopped = beats(backend);
        Thread.sleep(1300);
        assertEquals(stopped, beats(backend));
    }
}
