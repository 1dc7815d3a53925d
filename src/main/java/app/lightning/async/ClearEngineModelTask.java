package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$4;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

/**
 * Clears one engine model by name. ClearAllEngineModelTask removes every model and takes no name.
 */
public final class ClearEngineModelTask implements Runnable {
    public final LightningRenderImpl$4 stickerLevel;
    public final String name;

    public ClearEngineModelTask(LightningRenderImpl$4 stickerLevel,
                         String name) {
        this.stickerLevel = stickerLevel;
        this.name = name;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = stickerLevel.this$0;
        jni.nativeClearEngineModel(jni.lightningRenderPointer, name);
    }
}
