package app.resource2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.context.AppContext;
import app.util.CoroutineUtils;
import backend.BackendStandIn;

/** Image pre-download: an image replaces the cached copy; a download that is no image is dropped and the cached copy kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceDownloadTaskTest {
    @Test
    public void anImageIsCachedAndANonImageDropped() throws Exception {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        BackendStandIn backend = BackendStandIn.shared();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.files.put("r2-pre.png", png.toByteArray());
        new ResourceDownloadTask("r2_pre", backend.base + "files/r2-pre.png").run();
        File cached = new File(CoroutineUtils.getCacheDir("r2_pre"), "r2-pre.png");
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(cached.toPath()));

        backend.files.put("r2-pre.png", "not an image".getBytes("UTF-8"));
        new ResourceDownloadTask("r2_pre", backend.base + "files/r2-pre.png").run();
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(cached.toPath()));
        assertFalse(new File(cached.getPath() + ".gt").exists());
    }
}
