package app.mk.setup.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.bridge.action.ActionCallback;
import app.bridge.action.ActionHandler;
import app.bridge.action.ActionRequest;
import app.bridge.action.BridgeEvent;
import app.bridge.action.BridgeRegistry;
import app.bridge.task.StartServerTaskTest;
import backend.BackendStandIn;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/** The page's "media" bridge saves base64 files, uploads images and, once the microphone is allowed, hands the recording to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"app.bridge.action"})
public class MediaExtraBridgeTest {

    @Test
    public void saveUploadAndRecordAnswerThePage() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MKWebView page = StartServerTaskTest.page(screen);

        String data = Base64.encodeToString("h8 image".getBytes("UTF-8"), Base64.NO_WRAP);
        page.callBridge("media", "saveBase64File", new JSONObject().put("callback", "cb").put("fileName", "h8.png")
                .put("data", "data:image/png;base64," + data));
        assertEquals("0", StartServerTaskTest.answer(shadowOf(page), null).getString("status"));
        File saved = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "h8.png");
        assertEquals("h8 image", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

        String before = shadowOf(page).getLastEvaluatedJavascript();
        page.callBridge("media", "uploadImages", new JSONObject().put("callback", "cb").put("url", backend.base + "h8/images")
                .put("files", new JSONArray().put("file://" + saved.getPath())).put("params", new JSONObject().put("scene", "h8")));
        JSONObject sent = StartServerTaskTest.answer(shadowOf(page), before).getJSONObject("data");
        assertEquals("h8", sent.getString("scene"));
        assertEquals(saved.length(), BackendStandIn.shared().files.get(sent.getString("file0")).length);

        BridgeRegistry.register("media", "customRecord", new ActionHandler() {
            @Override
            public void handle(Context context, ActionRequest request, ActionCallback callback) {
                try {
                    callback.onSuccess(new BridgeEvent(request.data), new JSONObject().put("audioFile", "h8.opus"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        before = shadowOf(page).getLastEvaluatedJavascript();
        page.callBridge("media", "customRecord", new JSONObject().put("callback", "cb"));
        assertEquals("h8.opus", StartServerTaskTest.answer(shadowOf(page), before).getString("audioFile"));
    }
}
