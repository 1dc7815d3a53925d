package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$2;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

/**
 * The int level goes straight to nativeSwitchSkinWhite. The pointer is read only when the task
 * runs.
 */
public final class SwitchSkinWhiteTask implements Runnable {
    public final LightningRenderImpl$2 beautyLevel;
    public final int level;

    public SwitchSkinWhiteTask(LightningRenderImpl$2 beautyLevel, int level) {
        this.beautyLevel = beautyLevel;
        this.level = level;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = beautyLevel.this$0;
        jni.nativeSwitchSkinWhite(jni.lightningRenderPointer, level);
    }
}
