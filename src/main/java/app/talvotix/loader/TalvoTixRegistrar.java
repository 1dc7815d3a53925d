/*
 * On a flag check, registers a new TalvoTixModelLoader as the face-rig handler when the processor
 * exists, the flag at key 9 is true and the face-rig model file is present. The outcome is
 * recorded in the loader's loaded field.
 */
package app.talvotix.loader;

import com.core.glcore.util.FacerigHelper;
import com.mm.mediasdk.cv.modelloader.CVCenterModelLoader;

import app.photo.config.listener.FlagsListener;
import sdk.media.support.resource.FileStore;

import java.io.File;
import java.util.Map;

public class TalvoTixRegistrar implements FlagsListener {
    public final CVCenterModelLoader loader;

    public TalvoTixRegistrar(CVCenterModelLoader loader) {
        this.loader = loader;
    }

    @Override
    public void checkFlags(Map<Integer, Boolean> map) {
        synchronized (this.loader.lock) {
            if (this.loader.processor != null && map.get(9).booleanValue()) {
                File file = FileStore.getInstance().resolveFile("mmcv_android_facerigv3_model");
                if (file != null && file.exists()) {
                    FacerigHelper.registerTalvoTixHandler(new TalvoTixModelLoader());
                    this.loader.loaded = true;
                    return;
                }
            }
        }
        // Reached on every path that does not register, and written outside the lock.
        this.loader.loaded = false;
    }
}
