package app.mask.tip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.context.AppContext;

import backend.BackendStandIn;

import com.mm.recorduisdk.bean.MomentFace;

import core.thread.TaskDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Observer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A face's mask pack: downloaded and unpacked once, then taken from its folder while that folder is intact. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"app.mask.tip"})
public class FaceLoaderTest {
    private final StringBuilder events = new StringBuilder();

    private final FaceDownloadCallback callback = new FaceDownloadCallback() {
        @Override public void onComplete(MomentFace m, boolean isDone) { events.append("complete:").append(m.id).append(' '); }
        @Override public void onInvalid(MomentFace m) { events.append("invalid "); }
        @Override public void onError(MomentFace m) { events.append("error "); }
    };

    /** Loads as the face panel does and waits until the callback has its answer. */
    private String load(MomentFace face) throws InterruptedException {
        events.setLength(0);
        FaceLoader.Holder.INSTANCE.load(new FaceTask(face, callback));
        for (int i = 0; i < 2000 && !events.toString().matches(".*(complete:\\S+|error) $"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events.toString();
    }

    private static MomentFace face(String id, String zipUrl) {
        MomentFace face = new MomentFace();
        face.id = id;
        face.version = 3;
        face.zipUrl = zipUrl;
        return face;
    }

    @Test
    public void packIsDownloadedOnceAndFetchedAgainWhenItsFolderChanged() throws Exception {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        BackendStandIn backend = BackendStandIn.shared();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("params.txt"));
            out.write("{\"sound\":\"s.mp3\"}".getBytes());
            out.putNextEntry(new ZipEntry("mask/"));
            out.putNextEntry(new ZipEntry("mask/params.txt"));
            out.write("mask".getBytes());
        }
        backend.files.put("face-fl1.zip", zip.toByteArray());
        MomentFace face = face("fl1", backend.base + "files/face-fl1.zip");
        StringBuilder notified = new StringBuilder();
        Observer observer = (o, arg) -> notified.append(((MomentFace) arg).id);
        FaceObservable.Holder.INSTANCE.addObserver(observer);
        try {
            assertEquals("complete:fl1 ", load(face));
            assertEquals("fl1", notified.toString());
        } finally {
            FaceObservable.Holder.INSTANCE.deleteObserver(observer);
        }
        File dir = FaceFiles.faceDir(face);
        assertTrue(new File(dir, "mask/params.txt").isFile());
        assertTrue(new FaceIntegrityChecker(face).isIntact());
        int downloads = backend.counts.get("/files/face-fl1.zip");
        // The selected face's mask is read from its folder, as the face panel's presenter asks for it.
        String[] mask = new String[1];
        TaskDispatcher.execute(3, new MaskLoadTask(face, (model, f) -> mask[0] = f.id + ":" + model.soundPath));
        for (int i = 0; i < 2000 && mask[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("fl1:" + dir + "/s.mp3", mask[0]);

        assertEquals("complete:fl1 ", load(face));
        assertEquals(downloads, (int) backend.counts.get("/files/face-fl1.zip"));

        // A changed sub-folder fails the check: the folder is dropped and the pack fetched again.
        new File(dir, "mask").setLastModified(1000L);
        assertEquals("invalid complete:fl1 ", load(face));
        assertEquals(downloads + 1, (int) backend.counts.get("/files/face-fl1.zip"));
        assertTrue(new FaceIntegrityChecker(face).isIntact());

        assertEquals("error ", load(face("fl2", "http://127.0.0.1:1/fl2.zip")));
        // A pack that downloads but does not unpack is an error, not a complete face.
        backend.files.put("face-fl3.zip", "not a zip".getBytes());
        assertEquals("error ", load(face("fl3", backend.base + "files/face-fl3.zip")));
    }
}
