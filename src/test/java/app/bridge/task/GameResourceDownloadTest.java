package app.bridge.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.base.Md5Utils;
import app.context.AppContext;
import app.resource.game.GameResource;
import app.resource.game.ResourceManager;
import app.util.CoroutineUtils;
import backend.BackendStandIn;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/** A game page's resource: downloaded into the page's folder, checked against its rule (md5), and the page answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameResourceDownloadTest {
    private static final String GAME = "https://game.example/g8";

    private static int download(String name, byte[] bytes, String rule) throws Exception {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        BackendStandIn backend = BackendStandIn.shared();
        if (bytes != null) backend.files.put(name, bytes);
        MKWebView page = StartServerTaskTest.page(Robolectric.buildActivity(Activity.class).setup().get());
        GameResource resource = new GameResource();
        resource.url = backend.base + "files/" + name;
        resource.prefix = "img";
        resource.rule = rule;
        new DownloadTask(new ResourceBridge(page), GAME, resource, "cb").run();
        return StartServerTaskTest.answer(shadowOf(page), null).getInt("status");
    }

    @Test
    public void aCheckedResourceIsSavedAndAnswered() throws Exception {
        byte[] bytes = "g8 sprite".getBytes(StandardCharsets.UTF_8);
        assertEquals(0, download("g8-sprite.png", bytes, Md5Utils.md5(bytes)));
        assertTrue(new File(CoroutineUtils.targetFile(GAME, "img"), "g8-sprite.png").isFile());
        assertTrue(ResourceManager.instance.pendingDownloads.isEmpty());
    }

    @Test
    public void aFileFailingItsCheckAnswers2AndAMissingOne1() throws Exception {
        assertEquals(2, download("g8-bad.png", new byte[]{1, 2}, "0"));
        assertEquals(1, download("g8-missing.png", null, "0"));
        assertFalse(new File(CoroutineUtils.targetFile(GAME, "img"), "g8-missing.png").exists());
    }
}
