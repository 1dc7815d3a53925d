/*
 * Defers the native clear-all call for a sticker level's renderer. The call takes only the
 * renderer pointer.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.StickerLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class ClearAllEngineModelTask implements Runnable {
    public final StickerLevel stickerLevel;

    public ClearAllEngineModelTask(StickerLevel stickerLevel) {
        this.stickerLevel = stickerLevel;
    }

    @Override
    public void run() {
        // The JNI object and its pointer are looked up from the level when the task runs.
        LightningRenderJNI jni = stickerLevel.renderer;
        jni.nativeClearAllEngineModel(jni.lightningRenderPointer);
    }
}
