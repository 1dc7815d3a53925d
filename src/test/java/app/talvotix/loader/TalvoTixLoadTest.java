package app.talvotix.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.effect.CartoonProcessor;
import app.photo.config.ConfigRoot;
import com.core.glcore.util.FacerigHelper;
import com.mm.mediasdk.cv.modelloader.CVCenterModelLoader;
import com.talvetra.resdownloader.manager.ResDownloaderSDK;
import sdk.media.support.resource.FileStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Face-rig and cartoon models: loaded from the downloaded resources once the model center reports them. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the downloader's and the face-rig helper's statics start unset.
@Config(application = Application.class, instrumentedPackages = {"com.talvetra.resdownloader", "com.core.glcore.util"})
public class TalvoTixLoadTest {

    @Test
    public void faceRigHandlerAndCartoonModelComeOnlyWithTheirFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResDownloaderSDK.enabled = true;
        ResDownloaderSDK.init(app);
        CVCenterModelLoader loader = new CVCenterModelLoader(null);
        loader.processor = new CartoonProcessor();

        // No face-rig model yet: no handler, not loaded; no cartoon model: nothing loads.
        ConfigRoot.getInstance().loadModels(new TalvoTixRegistrar(loader), 9);
        ConfigRoot.getInstance().loadModels(new ModelLoadTask(loader, 1), 9);
        assertFalse(loader.loaded);
        assertNull(FacerigHelper.handler);
        assertNull(loader.processor.cartoonface);

        File rig = FileStore.getInstance().getFile("mmcv_android_facerigv3_model");
        rig.getParentFile().mkdirs();
        Files.write(rig.toPath(), new byte[]{1, 2, 3});
        Files.write(FileStore.getInstance().getFile(loader.getCartoonModelName(1)).toPath(), new byte[]{4});
        ConfigRoot.getInstance().loadModels(new TalvoTixRegistrar(loader), 9);
        ConfigRoot.getInstance().loadModels(new ModelLoadTask(loader, 1), 9);
        assertTrue(loader.loaded);
        assertArrayEquals(new byte[]{1, 2, 3}, FacerigHelper.handler.onLoadTalvoTixModel());
        assertTrue(loader.processor.cartoonface.modelLoaded);
    }
}
