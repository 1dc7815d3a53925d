package sticker.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;

import app.context.AppContext;
import app.media3.DownloadManager;

import backend.BackendStandIn;

import com.normelix.yo.ui.shake.YoShakeFragmentTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A dynamic sticker's material is downloaded as the sticker panel starts it, unpacked, and the preview moved to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"sticker.download"})
public class StickerDownloadTaskTest {
    private final BlockingQueue<String> loaderPaths = new ArrayBlockingQueue<>(4);
    private final BlockingQueue<String> taskPaths = new ArrayBlockingQueue<>(4);

    /** Starts the download as StickerAdapter does; the answer goes to the loader's or the task's callback. */
    private String download(MaterialInfo info, BlockingQueue<String> answers) throws Exception {
        StickerUtils loader = new StickerUtils();
        loader.previewCallback = (rect, i, path, index) -> loaderPaths.add(index + ":" + path);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), info.name + "_.zip");
        DownloadManager.getInstance().download(info.url, file.getAbsolutePath(), new StickerDownloadTask(loader, file, 4, info,
                new Rect(), (rect, i, path, index) -> taskPaths.add(index + ":" + path)));
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Before
    public void setUp() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void downloadedMaterialIsUnpackedAndThePreviewMovesToIt() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("params.txt"));
            out.write("sticker".getBytes());
        }
        backend.files.put("sticker-dl-1.zip", zip.toByteArray());
        MaterialInfo info = new MaterialInfo("/old/sticker1", "sticker1", backend.base + "files/sticker-dl-1.zip", 1);
        assertFalse(StickerUtils.isDownloaded(info));

        assertEquals("4:" + StickerUtils.materialFile(info).getAbsolutePath(), download(info, loaderPaths));
        assertTrue(new File(StickerUtils.materialFile(info), "params.txt").isFile());
        assertTrue(StickerUtils.isDownloaded(info));
        YoShakeFragmentTest.await(() -> !StickerUtils.isDownloading(info)); // the url leaves the set on OkHttp's thread
        assertFalse(StickerUtils.isDownloading(info));
    }

    @Test
    public void emptyOrFailedDownloadKeepsThePreviewOnTheMaterialPath() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        // Missing on the server: an empty file, answered through the loader.
        MaterialInfo missing = new MaterialInfo("/old/sticker2", "sticker2", backend.base + "files/no-such.zip", 1);
        assertEquals("4:/old/sticker2", download(missing, loaderPaths));
        assertFalse(StickerUtils.isDownloaded(missing));
        // No server at all: the request fails, answered through the task's own listener.
        MaterialInfo unreachable = new MaterialInfo("/old/sticker3", "sticker3", "http://127.0.0.1:1/s.zip", 1);
        assertEquals("4:/old/sticker3", download(unreachable, taskPaths));
        assertTrue(loaderPaths.isEmpty());
    }
}
