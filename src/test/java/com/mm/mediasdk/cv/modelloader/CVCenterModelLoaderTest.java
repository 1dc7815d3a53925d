package com.mm.mediasdk.cv.modelloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.talvotix.loader.CartoonPathCallback;
import com.talvetra.resdownloader.manager.ResDownloaderSDK;
import sdk.media.support.resource.FileStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** CV model hand-off: face detect + alignment models on start, the stylize model on stop, only once downloaded. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the downloader's statics start unset.
@Config(application = Application.class, instrumentedPackages = {"com.mm.mediasdk.cv.modelloader"})
public class CVCenterModelLoaderTest {
    private final List<String> heard = new ArrayList<>();

    @Test
    public void modelPathsReachTheListenerOnlyWhenPresent() {
        Application app = RuntimeEnvironment.getApplication();
        ResDownloaderSDK.enabled = true;
        ResDownloaderSDK.init(app);
        CVCenterModelLoader loader = new CVCenterModelLoader(new CartoonPathCallback() {
            @Override public void resetPath(String path) { heard.add("reset " + path); }
            @Override public void setPaths(List<String> paths) { heard.add("paths " + paths); }
            @Override public void setPath(String path) { heard.add("path " + path); }
        });
        File face = FileStore.getInstance().getFile(CVCenterModelLoader.getFaceModelName());
        File fa = FileStore.getInstance().getFile("mmcv_android_fa_model");
        assertTrue(face.mkdirs());
        loader.start();
        loader.stop();
        // The alignment model and the stylize model are not there yet.
        assertTrue(heard.isEmpty());

        assertTrue(fa.mkdirs());
        File stylize = FileStore.getInstance().getFile(CVCenterModelLoader.getFaceDetectType() == 32
                ? "mmcv_android_small_stylize_face_model_outer" : "mmcv_android_stylize_face_model_outer");
        assertTrue(stylize.mkdirs());
        loader.start();
        loader.stop();
        assertEquals("paths [" + face.getAbsolutePath() + ", " + fa.getAbsolutePath() + "]", heard.get(0));
        assertEquals("path " + stylize.getAbsolutePath(), heard.get(1));
        assertEquals(2, heard.size());
    }
}
