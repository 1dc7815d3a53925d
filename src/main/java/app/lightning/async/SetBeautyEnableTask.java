package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$2;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

/**
 * Toggles beauty through the beauty-level object. The flag is fixed at construction, and the
 * pointer is read at run time.
 */
public final class SetBeautyEnableTask implements Runnable {
    public final LightningRenderImpl$2 beautyLevel;
    public final boolean enabled;

    public SetBeautyEnableTask(LightningRenderImpl$2 beautyLevel, boolean enabled) {
        this.beautyLevel = beautyLevel;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = beautyLevel.this$0;
        jni.nativeSetBeautyEnable(jni.lightningRenderPointer, enabled);
    }
}
