/*
 * Defers clearing one engine model, picked by name, from a sticker level's renderer.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.StickerLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class ClearEngineModelTask implements Runnable {
    public final StickerLevel stickerLevel;
    public final String name;

    public ClearEngineModelTask(StickerLevel stickerLevel,
                         String name) {
        this.stickerLevel = stickerLevel;
        this.name = name;
    }

    @Override
    public void run() {
        // The renderer and its pointer come from the level at run time; the name is passed on
        // unchanged, including null.
        LightningRenderJNI jni = stickerLevel.renderer;
        jni.nativeClearEngineModel(jni.lightningRenderPointer, name);
    }
}
