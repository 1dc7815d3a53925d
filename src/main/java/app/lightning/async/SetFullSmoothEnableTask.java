package app.lightning.async;

import com.momo.xeengine.lightningrender.BeautyLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SetFullSmoothEnableTask implements Runnable {
    public final BeautyLevel beautyLevel;
    public final boolean enabled;

    public SetFullSmoothEnableTask(BeautyLevel beautyLevel, boolean enabled) {
        this.beautyLevel = beautyLevel;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // renderer and the pointer are both read when the task runs, so the pointer value current at
        // that moment is used.
        LightningRenderJNI jni = beautyLevel.renderer;
        jni.nativeSetFullSmoothEnable(jni.lightningRenderPointer, enabled);
    }
}
