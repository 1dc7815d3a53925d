package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.context.AppContext;
import app.dispatch.scheduler.TaskScheduler;
import app.fep.ConfigStore;
import app.storage.kv.KvStoreManager;
import backend.BackendStandIn;
import com.normelix.yo.ui.shake.YoShakeFragmentTest;
import mklib.core.api.ConfigRequest;
import mklib.core.api.ConfigRequests;

/** Check-update requests go through the MK task scheduler (at most 5 running) or straight, and their answers reach ConfigStore. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DispatchRouterTest {

    private final Map<String, JSONObject> answers = new ConcurrentHashMap<>();

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 2000 && answers.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, answers.size());
    }

    @Test
    public void queuedRequestsRunFiveAtATimeAndStraightOnesAnswerToo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h8_dispatch");
        BackendStandIn backend = BackendStandIn.shared();
        ConfigRequests.checkUpdate = new ConfigRequest(backend.base + "v4/config/ext/checkUpdate", new HashMap<>(), new HashMap<>());
        for (int i = 0; i < 8; i++) {
            String bid = "h8-bid" + i;
            backend.bundles.put(bid, new String[]{"1" + i, bid + ".zip"});
            ConfigStore.getInstance().register(bid, (name, data) -> answers.put(name, data));
        }

        DispatchRouter.dispatchEnabled = true;
        for (int i = 0; i < 7; i++) {
            DispatchRouter.INSTANCE.sendRequest("h8-bid" + i, "1");
        }
        DispatchRouter.INSTANCE.sendRequest("h8-bid0", "1"); // the same request is queued once
        assertEquals(7, TaskScheduler.waitingTasks.size());
        DispatchRouter.INSTANCE.removeTask(null, true);
        assertEquals(5, TaskScheduler.runningTasks.size());
        assertEquals(2, TaskScheduler.waitingTasks.size());
        await(7);
        assertEquals("13", answers.get("h8-bid3").getString("newest_version"));
        // A task leaves the running list only after its answer is handed over.
        YoShakeFragmentTest.await(() -> {
            synchronized (TaskScheduler.INSTANCE) {
                return TaskScheduler.runningTasks.isEmpty() && TaskScheduler.waitingTasks.isEmpty();
            }
        });

        DispatchRouter.dispatchEnabled = false;
        DispatchRouter.INSTANCE.sendRequest("h8-bid7", "1");
        await(8);
        assertEquals("h8-bid7", answers.get("h8-bid7").getString("bid"));
    }
}
