package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$2;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SetFullSmoothEnableTask implements Runnable {
    public final LightningRenderImpl$2 beautyLevel;
    public final boolean enabled;

    public SetFullSmoothEnableTask(LightningRenderImpl$2 beautyLevel, boolean enabled) {
        this.beautyLevel = beautyLevel;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // this$0 and the pointer are both read when the task runs, so the pointer value current at
        // that moment is used.
        LightningRenderJNI jni = beautyLevel.this$0;
        jni.nativeSetFullSmoothEnable(jni.lightningRenderPointer, enabled);
    }
}
