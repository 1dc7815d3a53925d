package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$2;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

/**
 * The int level goes to the native smooth switch exactly as given. This task does no range check.
 */
public final class SwitchSkinSmoothTask implements Runnable {
    public final LightningRenderImpl$2 beautyLevel;
    public final int level;

    public SwitchSkinSmoothTask(LightningRenderImpl$2 beautyLevel, int level) {
        this.beautyLevel = beautyLevel;
        this.level = level;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = beautyLevel.this$0;
        jni.nativeSwitchSkinSmooth(jni.lightningRenderPointer, level);
    }
}
