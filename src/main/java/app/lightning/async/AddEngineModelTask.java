/*
 * Defers adding a sticker model to the renderer behind a sticker level. run() looks up that
 * renderer's JNI object and passes five of the model's properties to the native add call.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.StickerLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;
import com.momo.xeengine.lightningrender.StickerModel;

public final class AddEngineModelTask implements Runnable {
    public final StickerLevel stickerLevel;
    public final StickerModel model;

    public AddEngineModelTask(StickerLevel stickerLevel,
                       StickerModel model) {
        this.stickerLevel = stickerLevel;
        this.model = model;
    }

    @Override
    public void run() {
        // The renderer is taken from the level at run time, so whichever renderer the level holds
        // then is the one used.
        LightningRenderJNI jni = stickerLevel.renderer;
        // The model's getters are evaluated in this call, so its properties are read only when
        // run() executes.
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
