package app.bridge.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.os.Looper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.bridge.app.BridgeApplication;
import app.context.AppContext;
import app.event.proto.EventMessage;
import app.launch.bridge.AppBridgeHandler;
import app.statistics.store.EventDataStore;
import app.stats.StatsApplication;
import app.storage.kv.KvStoreManager;
import com.normelix.yo.MuaApplication;
import mklib.core.bridge.BridgeHandlerManager;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/** A page's "event"/"track" call, registered by the bridge module, goes out as the app's own click or task event. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"app.bridge.event"})
public class EventBridgeTest {

    private static void start(Application module, Application app) throws Exception {
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(module, app);
        module.onCreate();
    }

    private static List<EventMessage> stored(String eventName, int tries) throws Exception {
        List<EventMessage> found = new ArrayList<>();
        for (int i = 0; i < tries && found.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try (Cursor c = EventDataStore.dbHelper.getReadableDatabase().rawQuery("SELECT VALUE FROM record", null)) {
                while (c.moveToNext()) {
                    EventMessage m = EventMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(c.getBlob(0));
                    if (eventName.equals(m.getHeader().getRemark())) {
                        found.add(m);
                    }
                }
            }
        }
        return found;
    }

    @Test
    public void trackCallsBecomeClickAndTaskEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h8_event");
        start(new StatsApplication(), app);
        start(new BridgeApplication(), app);
        BridgeHandlerManager.instance = new BridgeHandlerManager();
        BridgeHandlerManager.instance.handler = new AppBridgeHandler();
        MKWebView view = new MKWebView(app);

        assertTrue(view.callBridge("event", "track", new JSONObject("{\"event_type\":\"nothing\",\"require_id\":\"h8-none\","
                + "\"page_name\":\"h8.page\",\"action_name\":\"h8.btn\"}")));
        view.callBridge("event", "track", new JSONObject("{\"event_type\":\"click\",\"require_id\":\"h8-click\","
                + "\"page_name\":\"h8.page\",\"action_name\":\"h8.btn\",\"log_id\":\"h8-log\",\"args\":{\"k\":\"v\"}}"));
        view.callBridge("event", "track", new JSONObject("{\"event_type\":\"task\",\"require_id\":\"h8-task\","
                + "\"page_name\":\"h8.page\",\"action_name\":\"h8.job\",\"type\":\"upload\",\"status\":\"done\"}"));

        EventMessage click = stored("h8-click", 2000).get(0);
        assertEquals("h8.page", click.getClickBody().getPagePath());
        assertEquals("h8-log", click.getClickBody().getElementId());
        assertEquals("v", click.getHeader().getExtras().get("k"));
        EventMessage task = stored("h8-task", 2000).get(0);
        assertEquals("done", task.getTaskBody().getThird());
        assertEquals("upload", task.getTaskBody().getSecond());
        assertTrue(stored("h8-none", 1).isEmpty());
    }
}
