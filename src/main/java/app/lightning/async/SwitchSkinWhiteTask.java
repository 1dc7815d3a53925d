/*
 * Switches skin whitening on a beauty level's renderer to an integer level, which is forwarded
 * unchanged to native code.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.BeautyLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SwitchSkinWhiteTask implements Runnable {
    public final BeautyLevel beautyLevel;
    public final int level;

    public SwitchSkinWhiteTask(BeautyLevel beautyLevel, int level) {
        this.beautyLevel = beautyLevel;
        this.level = level;
    }

    @Override
    public void run() {
        // The renderer is taken from the beauty level when the task runs.
        LightningRenderJNI jni = beautyLevel.renderer;
        jni.nativeSwitchSkinWhite(jni.lightningRenderPointer, level);
    }
}
