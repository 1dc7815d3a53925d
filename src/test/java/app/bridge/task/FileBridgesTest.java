package app.bridge.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.base.Md5Utils;
import app.webview.config.CacheDirectory;
import backend.BackendStandIn;
import com.normelix.yo.ud.UserManager;
import com.normelix.yo.ui.shake.YoShakeFragmentTest;
import com.talvetra.mk.bussiness.ui.MKWebActivity;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * A page opened through the kit's MKWebActivity in the app started from its manifest gets its bridges from the app's
 * web-view creation hook: "ui" checks apps, "file" and "resource" write, save, upload and delete local files.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the app's start, privacy agreed, leaves its modules' receivers registered in the process.
@Config(instrumentedPackages = {"com.talvetra.mk.bussiness.ui"})
public class FileBridgesTest {

    private static void waitFor(File file, boolean exists) throws Exception {
        for (int i = 0; i < 1000 && file.exists() != exists; i++) {
            Thread.sleep(10);
        }
        assertEquals(exists, file.exists());
    }

    @Test
    public void filesAreWrittenSavedUploadedAndDeleted() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        Application app = RuntimeEnvironment.getApplication();
        UserManager.setAgreePrivacy(true);
        MKWebActivity.launch(app, "http://127.0.0.1:1/h8.html", null);
        MKWebActivity screen = Robolectric.buildActivity(MKWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MKWebView page = screen.webView;
        assertTrue(page.callBridge("ui", "checkApps", new JSONObject().put("callback", "cb")
                .put("self", new JSONObject().put("pkg_android", app.getPackageName()))));
        assertEquals(1, StartServerTaskTest.answer(shadowOf(page), null).getInt("self"));

        page.callBridge("file", "writeFile", new JSONObject().put("name", "h8.txt").put("content", "h8 text"));
        File cached = new File(CacheDirectory.getCacheDir(screen), Md5Utils.md5("h8.txt"));
        // The whole write, not just the new file: a delete before the write opens it would be undone.
        YoShakeFragmentTest.await(() -> cached.isFile() && cached.length() == "h8 text".length());
        page.callBridge("file", "deleteFile", new JSONObject().put("name", "h8.txt"));
        waitFor(cached, false);

        File local = new File(screen.getCacheDir(), "h8-local.txt");
        Files.write(local.toPath(), "h8 upload".getBytes("UTF-8"));
        JSONObject save = new JSONObject().put("callback", "cb")
                .put("data", new JSONObject().put("a", "file://" + local.getPath()).put("b", "/h8/missing"));
        String before = shadowOf(page).getLastEvaluatedJavascript();
        page.callBridge("resource", "saveFiles", save);
        JSONObject saved = StartServerTaskTest.answer(shadowOf(page), before);
        assertTrue(saved.getBoolean("a"));
        assertFalse(saved.getBoolean("b"));

        before = shadowOf(page).getLastEvaluatedJavascript();
        page.callBridge("resource", "uploadFiles", new JSONObject().put("callback", "cb").put("url", backend.base + "h8/upload")
                .put("files", new JSONObject().put("pic", local.getPath())).put("params", new JSONObject().put("scene", "h8")));
        JSONObject uploaded = StartServerTaskTest.answer(shadowOf(page), before);
        assertEquals(0, uploaded.getInt("status"));
        JSONObject sent = uploaded.getJSONObject("data").getJSONObject("data");
        assertEquals("h8", sent.getString("scene"));
        assertEquals("h8 upload", new String(new URL(backend.base + "files/" + sent.getString("pic")).openStream().readAllBytes(), "UTF-8"));

        before = shadowOf(page).getLastEvaluatedJavascript();
        page.callBridge("resource", "uploadFiles", new JSONObject().put("callback", "cb").put("url", backend.base + "h8/upload")
                .put("files", new JSONObject().put("pic", "/h8/missing")));
        assertEquals("文件不存在", StartServerTaskTest.answer(shadowOf(page), before).getString("message"));

        page.callBridge("resource", "deleteFiles", new JSONObject().put("files", new JSONArray().put("file://" + local.getPath())));
        waitFor(local, false);
    }
}
