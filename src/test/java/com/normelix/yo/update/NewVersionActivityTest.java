package com.normelix.yo.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import app.config.ConfigLauncher;
import app.context.AppContext;
import app.session2.UserSession;
import app.storage.kv.KvStoreManager;

import backend.BackendStandIn;

import com.google.gson.JsonObject;
import com.normelix.yo.MuaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

/** An update block in the remote config opens the upgrade prompt; confirming it downloads the APK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewVersionActivityTest {

    @Test
    public void updateConfigOpensPromptAndConfirmDownloads() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_yo_main");
        UserSession.setSessionId("update-session");
        String url = backend.base + "files/yo-2.apk";
        JsonObject update = new JsonObject();
        update.addProperty("update_url_64", url);
        update.addProperty("update_url_32", url);
        update.addProperty("update_desc", "fixes");
        backend.configs.put("16", update);

        ConfigLauncher.INSTANCE.start();
        Intent started = null;
        for (long end = System.currentTimeMillis() + 20000; started == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(app).getNextStartedActivity();
        }
        // Other tests share the stand-in: no later config pass prompts again.
        backend.configs.remove("16");
        assertNotNull(started);
        assertEquals(NewVersionActivity.class.getName(), started.getComponent().getClassName());

        NewVersionActivity activity = Robolectric.buildActivity(NewVersionActivity.class, started).setup().get();
        CommonPicDialog dialog = (CommonPicDialog) activity.getSupportFragmentManager().findFragmentByTag("update");
        assertEquals("fixes", dialog.viewBinding.tvContent.getText().toString());
        dialog.viewBinding.tvConfirm.performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(url, shadowOf(downloads.getRequest(0)).getUri().toString());
        assertTrue(activity.isFinishing());
    }
}
