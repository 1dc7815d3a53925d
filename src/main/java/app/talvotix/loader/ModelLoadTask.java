/*
 * Flag listener that, on each flag check, loads the cartoon model for its cartoon type into the
 * loader's processor. The map contents are not read. The work runs under the loader's lock, and
 * nothing happens while the processor is null.
 */
package app.talvotix.loader;

import com.galravan.mdlog.MDLog;
import com.mm.mediasdk.cv.modelloader.CVCenterModelLoader;

import app.photo.config.listener.FlagsListener;
import sdk.media.support.resource.FileStore;

import java.io.File;
import java.util.Map;

public class ModelLoadTask implements FlagsListener {
    public final int cartoonType;
    public final CVCenterModelLoader loader;

    public ModelLoadTask(CVCenterModelLoader loader, int cartoonType) {
        this.loader = loader;
        this.cartoonType = cartoonType;
    }

    @Override
    public void checkFlags(Map<Integer, Boolean> map) {
        synchronized (this.loader.lock) {
            if (this.loader.processor != null) {
                File file = FileStore.getInstance().resolveFile(this.loader.getCartoonModelName(this.cartoonType));
                // A missing or unresolved file logs an error and loads nothing.
                if (file == null || !file.exists()) {
                    MDLog.e("SDK_VIDEO_SDK", "MMCV cartoon模型加载失败");
                } else {
                    this.loader.processor.loadCartoonModel(file.getAbsolutePath());
                }
            }
        }
    }
}
