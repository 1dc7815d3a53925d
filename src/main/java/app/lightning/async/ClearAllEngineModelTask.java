package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$4;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class ClearAllEngineModelTask implements Runnable {
    public final LightningRenderImpl$4 stickerLevel;

    public ClearAllEngineModelTask(LightningRenderImpl$4 stickerLevel) {
        this.stickerLevel = stickerLevel;
    }

    @Override
    public void run() {
        // Takes no arguments. Only the pointer, read at run time, is passed.
        LightningRenderJNI jni = stickerLevel.this$0;
        jni.nativeClearAllEngineModel(jni.lightningRenderPointer);
    }
}
