/*
 * Switches the skin V3 white version on a beauty level's renderer to the given integer through a
 * native call made when run() executes.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.BeautyLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SwitchSkinV3WhiteVersionTask implements Runnable {
    public final BeautyLevel beautyLevel;
    public final int version;

    public SwitchSkinV3WhiteVersionTask(BeautyLevel beautyLevel, int version) {
        this.beautyLevel = beautyLevel;
        this.version = version;
    }

    @Override
    public void run() {
        // The renderer and its pointer are resolved at run time.
        LightningRenderJNI jni = beautyLevel.renderer;
        jni.nativeSwitchSkinV3WhiteVersion(jni.lightningRenderPointer, version);
    }
}
