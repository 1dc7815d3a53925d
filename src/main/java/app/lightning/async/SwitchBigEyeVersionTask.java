package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$2;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

/**
 * Forwards the big-eye version int unchanged. This task checks no range itself.
 */
public final class SwitchBigEyeVersionTask implements Runnable {
    public final LightningRenderImpl$2 beautyLevel;
    public final int version;

    public SwitchBigEyeVersionTask(LightningRenderImpl$2 beautyLevel, int version) {
        this.beautyLevel = beautyLevel;
        this.version = version;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = beautyLevel.this$0;
        jni.nativeSwitchBigEyeVersion(jni.lightningRenderPointer, version);
    }
}
