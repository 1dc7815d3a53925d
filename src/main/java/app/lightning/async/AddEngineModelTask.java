package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$4;
import com.momo.xeengine.lightningrender.LightningRenderJNI;
import com.momo.xeengine.lightningrender.StickerModel;

/**
 * Holds the StickerModel object itself. Its getters are called only when the task runs, not at
 * construction.
 */
public final class AddEngineModelTask implements Runnable {
    public final LightningRenderImpl$4 stickerLevel;
    public final StickerModel model;

    public AddEngineModelTask(LightningRenderImpl$4 stickerLevel,
                       StickerModel model) {
        this.stickerLevel = stickerLevel;
        this.model = model;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = stickerLevel.this$0;
        // Five model values are passed in this order: asset path, sticker id, business type,
        // duration, user flag.
        jni.nativeAddEngineModel(
                jni.lightningRenderPointer,
                model.getAssetPath(),
                model.getStickerId(),
                model.getBusinessType(),
                model.getDuration(),
                model.getUserFlag()
        );
    }
}
