package app.mln.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.mls.convert.JavaValueConverter;
import app.mls.core.ScriptFunction;
import app.security.GlobalEventReceiver;

/** Global events between native code and scripts, wired as MlnApplication wires them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalEventBridgeTest {
    private final List<LuaTable> heard = new ArrayList<>();
    private final Globals globals = new Globals();
    private GlobalEventBridge bridge;
    private GlobalEventReceiver receiver;

    @Before
    public void wire() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalEventManager manager = GlobalEventManager.getInstance();
        manager.context = app;
        manager.listenerMap.clear();
        receiver = new GlobalEventReceiver(manager);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver,
                new IntentFilter(GlobalEventManager.ACTION_GLOBAL_EVENT));
        bridge = new GlobalEventBridge();
    }

    @After
    public void unwire() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
    }

    private ScriptFunction listener() {
        LuaFunction fn = new LuaFunction(globals, args -> {
            heard.add(args[0].toLuaTable());
            return LuaValue.NONE;
        });
        return JavaValueConverter.of(globals).toJava(fn, ScriptFunction.class);
    }

    private void send(String name, String... envs) {
        GlobalEventManager.Event event = new GlobalEventManager.Event(name);
        event.dstEnvs = envs;
        event.srcEnv = "native";
        event.message = Collections.singletonMap("success", 1);
        GlobalEventManager.getInstance().sendEvent(event);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void nativeEventReachesScriptListener() {
        bridge.addLuaListener("SHARE_RESULT_NOTIFICATION", listener());
        send("SHARE_RESULT_NOTIFICATION", "lua");
        assertEquals(1, heard.size());
        LuaTable map = heard.get(0);
        assertEquals("SHARE_RESULT_NOTIFICATION", map.get("event_name").toJavaString());
        assertEquals("native", map.get("l_evn").toJavaString());
        assertEquals(1, map.get("event_msg").toLuaTable().get("success").toInt());
    }

    @Test
    public void otherNamesEnvsAndRemovedListenersAreNotCalled() {
        ScriptFunction fn = listener();
        bridge.addLuaListener("A", fn);
        send("B", "lua");
        send("A", "native");
        bridge.removeListeners("A");
        send("A", "lua");
        assertTrue(heard.isEmpty());
    }

    @Test
    public void aListenerAddedTwiceHearsOnceUntilItIsRemoved() {
        ScriptFunction fn = listener();
        bridge.addLuaListener("A", fn);
        bridge.addLuaListener("A", fn);
        send("A", "lua");
        assertEquals(1, heard.size());
        bridge.removeListeners("A", fn);
        send("A", "lua");
        assertEquals(1, heard.size());
    }

    @Test
    public void scriptPostReachesNativeListener() {
        List<String> got = new ArrayList<>();
        GlobalEventManager.getInstance().register(e -> got.add(e.name + "<" + e.srcEnv + ":" + e.message), "native");
        bridge.postEvent("FEED_PUBLISH_SUCCESS", new String[]{"native"}, Collections.singletonMap("feedId", "f1"));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("FEED_PUBLISH_SUCCESS<lua:{feedId=f1}"), got);
    }
}
