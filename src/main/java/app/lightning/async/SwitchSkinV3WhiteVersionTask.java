package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$2;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

/**
 * Selects a white version by int. SwitchSkinWhiteTask is a separate task that passes a level
 * instead.
 */
public final class SwitchSkinV3WhiteVersionTask implements Runnable {
    public final LightningRenderImpl$2 beautyLevel;
    public final int version;

    public SwitchSkinV3WhiteVersionTask(LightningRenderImpl$2 beautyLevel, int version) {
        this.beautyLevel = beautyLevel;
        this.version = version;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = beautyLevel.this$0;
        jni.nativeSwitchSkinV3WhiteVersion(jni.lightningRenderPointer, version);
    }
}
