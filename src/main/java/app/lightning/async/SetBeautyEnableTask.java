/*
 * Switches beauty processing on or off on a beauty level's renderer, carrying the flag until run()
 * makes the native call.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.BeautyLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SetBeautyEnableTask implements Runnable {
    public final BeautyLevel beautyLevel;
    public final boolean enabled;

    public SetBeautyEnableTask(BeautyLevel beautyLevel, boolean enabled) {
        this.beautyLevel = beautyLevel;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // The renderer is resolved from the beauty level at run time, so the pointer current then
        // is the one used.
        LightningRenderJNI jni = beautyLevel.renderer;
        jni.nativeSetBeautyEnable(jni.lightningRenderPointer, enabled);
    }
}
