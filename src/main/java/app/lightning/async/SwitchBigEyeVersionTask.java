/*
 * Switches the big-eye version used by a beauty level's renderer to the given integer, which is
 * forwarded to native code when run() executes.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.BeautyLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SwitchBigEyeVersionTask implements Runnable {
    public final BeautyLevel beautyLevel;
    public final int version;

    public SwitchBigEyeVersionTask(BeautyLevel beautyLevel, int version) {
        this.beautyLevel = beautyLevel;
        this.version = version;
    }

    @Override
    public void run() {
        // The renderer and its pointer are read at run time.
        LightningRenderJNI jni = beautyLevel.renderer;
        jni.nativeSwitchBigEyeVersion(jni.lightningRenderPointer, version);
    }
}
