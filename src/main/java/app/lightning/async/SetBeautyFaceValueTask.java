/*
 * Sets one named face-beauty value on a beauty level's renderer. The name and the float are passed
 * straight to the native setter when run() executes.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.BeautyLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SetBeautyFaceValueTask implements Runnable {
    public final BeautyLevel beautyLevel;
    public final String name;
    public final float value;

    public SetBeautyFaceValueTask(BeautyLevel beautyLevel,
                           String name, float value) {
        this.beautyLevel = beautyLevel;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        // The renderer and its pointer are read at run time, not at construction.
        LightningRenderJNI jni = beautyLevel.renderer;
        jni.nativeSetFaceBeautyValue(jni.lightningRenderPointer, name, value);
    }
}
