package app.voice.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.bridge.action.ActionCallback;
import app.bridge.action.ActionHandler;
import app.bridge.action.ActionRequest;
import app.bridge.action.BridgeEvent;
import app.bridge.action.BridgeRegistry;
import app.errorlog.ErrorReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The audio module as MuaApplication starts it: attach, onCreate, then a "media/customRecord" call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioAppTest {

    @Test
    public void registersRecordBridgeThatReportsDiscard() throws Exception {
        Application host = RuntimeEnvironment.getApplication();
        AudioApp module = new AudioApp();
        module.attachBaseContext(host);
        module.onCreate();
        assertSame(host, ErrorReporter.appContext);
        assertNull(BridgeRegistry.find("media", "none"));

        ActionHandler handler = BridgeRegistry.find("media", "customRecord");
        assertTrue(handler instanceof AudioRecordBridge);
        JSONObject[] got = new JSONObject[1];
        // type 2 discards the recording; with none running it reports status 5 straight away.
        handler.execute(host, new ActionRequest(new JSONObject().put("type", 2)), new ActionCallback() {
            @Override
            public void onResult(BridgeEvent event, JSONObject response) {
                got[0] = response;
            }
        });
        assertEquals(5, got[0].getInt("status"));
    }

    /** A finished take of over a second is reported once, with its file. */
    @Test
    public void finishedTakeIsReportedOnceWithItsFile() throws Exception {
        AudioRecordBridge bridge = new AudioRecordBridge();
        java.util.List<JSONObject> got = new java.util.ArrayList<>();
        // type 1 stops; with no recorder running nothing is sent yet.
        bridge.execute(RuntimeEnvironment.getApplication(), new ActionRequest(new JSONObject().put("type", 1)), new ActionCallback() {
            @Override
            public void onResult(BridgeEvent event, JSONObject response) {
                got.add(response);
            }
        });
        bridge.audioFile = java.io.File.createTempFile("take", ".opus");
        java.nio.file.Files.write(bridge.audioFile.toPath(), new byte[]{1, 2, 3});
        bridge.startTime = System.currentTimeMillis() - 3000;
        new RecordFinishTask(bridge).run();
        assertEquals(1, got.size());
        assertEquals(1, got.get(0).getInt("status"));
        assertEquals(bridge.audioFile.getAbsolutePath(), got.get(0).getString("audioFile"));
    }
}
