package app.video.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.bridge.action.ActionCallback;
import app.bridge.action.ActionHandler;
import app.bridge.action.ActionRequest;
import app.bridge.action.BridgeEvent;
import app.bridge.action.BridgeRegistry;
import app.events.CosmosApplication;

import com.mm.recorduisdk.bean.MMRecorderParams;
import com.mm.recorduisdk.recorder.activity.VideoRecordAndEditActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** media.shotVideo as the media module registers it: permission check, duration rules, then the recorder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRecordActionTest {

    private final List<String> heard = new ArrayList<>();

    private void call(ActionHandler handler, Activity activity, JSONObject param) throws Exception {
        JSONObject data = new JSONObject();
        if (param != null) data.put("param", param);
        handler.execute(activity, new ActionRequest(data), new ActionCallback() {
            @Override public void onCancel(BridgeEvent event) { heard.add("cancel " + event.data.optInt("cancelType")); }
            @Override public void onError(BridgeEvent event, Throwable error) { heard.add("error " + error.getMessage()); }
        });
    }

    @Test
    public void opensTheRecorderOnlyWithPermissionAndSaneDurations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CosmosApplication module = new CosmosApplication();
        module.attachBaseContext(app);
        module.onCreate();
        ActionHandler handler = BridgeRegistry.find("media", "shotVideo");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        call(handler, activity, null);
        assertEquals("cancel -3", heard.get(0));
        // The camera and microphone are asked for instead of opening the recorder.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        call(handler, activity, new JSONObject().put("minDuration", 20).put("maxDuration", 10));
        assertEquals("error 视频参数异常", heard.get(1));

        call(handler, activity, new JSONObject().put("minDuration", 3).put("maxDuration", 15).put("onlyImage", 2));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoRecordAndEditActivity.class.getName(), started.getComponent().getClassName());
        MMRecorderParams params = (MMRecorderParams) started.getSerializableExtra(VideoRecordAndEditActivity.KEY_PARAMS);
        assertEquals(3000L, params.minDuration);
        assertEquals(15000L, params.maxDuration);
        assertEquals(1, params.needVideoScreen);
        assertEquals(2, heard.size());
    }
}
