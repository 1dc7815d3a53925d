/*
 * Switches the V3 degree sub-version on a beauty level's renderer. The integer stored at
 * construction is passed to the native call when run() executes.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.BeautyLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SwitchV3DegreeSubVersionTask implements Runnable {
    public final BeautyLevel beautyLevel;
    public final int version;

    public SwitchV3DegreeSubVersionTask(BeautyLevel beautyLevel,
                                 int version) {
        this.beautyLevel = beautyLevel;
        this.version = version;
    }

    @Override
    public void run() {
        // The renderer and its pointer are read from the level at run time.
        LightningRenderJNI jni = beautyLevel.renderer;
        jni.nativeSwitchV3DegreeSubVersion(jni.lightningRenderPointer, version);
    }
}
