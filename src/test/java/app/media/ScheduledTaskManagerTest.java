package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.context.AppContext;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;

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

    /** This device's beats: another sandbox's running heartbeat reaches the same server. */
    private static int beats(BackendStandIn backend) {
        BackendStandIn.User me = backend.users.get("heartbeat-dev");
        return me == null ? 0 : me.heartbeats;
    }

    @Test
    public void heartbeatTakesServerIntervalAndStops() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        AppContext.initContext(RuntimeEnvironment.getApplication());
        KvStoreManager.INSTANCE.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "/kv_heartbeat");
        KvFacade.putValue("key_device_id", "heartbeat-dev");
        backend.heartbeatSeconds = 1;
        int before = beats(backend);
        try {
            ScheduledTaskManager.INSTANCE.start();
            for (int i = 0; i < 2000 && beats(backend) < before + 2; i++) Thread.sleep(10);
            assertTrue(beats(backend) >= before + 2);
            assertEquals(1L, ScheduledTaskManager.intervalSeconds);
        } finally {
            ScheduledTaskManager.INSTANCE.stop();
            ScheduledTaskManager.executor.submit(() -> { }).get(20, TimeUnit.SECONDS); // a heartbeat under way has ended, answered 1 so it reschedules nothing
            backend.heartbeatSeconds = 60;
        }
        int stopped = beats(backend);
        Thread.sleep(1300);
        assertEquals(stopped, beats(backend));
    }
}
