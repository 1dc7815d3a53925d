package app.media3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A download streams to path_tmp and takes the path's name once read; a failed fetch reports failure; either way the url leaves the set. */
// In the sandbox the other tests share, so its backend stand-in is theirs (shared() sets the process's yo.api.base).
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadManagerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static String fetch(String url, File target, List<Integer> progress) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        String[] outcome = new String[1];
        DownloadManager.getInstance().download(url, target.getPath(), new DownloadManager.DownloadCallback() {
            @Override public void onProgress(int p) { progress.add(p); }
            @Override public void onFailure2() { outcome[0] = "failed"; done.countDown(); }
            @Override public void onSuccess() { outcome[0] = "done"; done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return outcome[0];
    }

    @Test
    public void downloadsToThePathAndReportsFailure() throws Exception {
        String base = BackendStandIn.shared().base;
        File target = dir.newFile("im_clip.bin");
        List<Integer> progress = new CopyOnWriteArrayList<>();
        assertEquals("done", fetch(base + "yo/im/sample?part=im-7", target, progress));
        assertTrue(new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8).contains("im-7"));
        assertFalse(new File(target.getPath() + "_tmp").exists());
        assertEquals(100, (int) progress.get(progress.size() - 1));

        assertEquals("failed", fetch("http://127.0.0.1:9/none", new File(dir.getRoot(), "none.bin"), progress));
        // The url leaves the set after the callback has run, on the call's thread.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            synchronized (DownloadManager.getInstance().lock) {
                if (DownloadManager.getInstance().downloading.isEmpty()) break;
            }
        }
        assertTrue(DownloadManager.getInstance().downloading.isEmpty());
    }
}
