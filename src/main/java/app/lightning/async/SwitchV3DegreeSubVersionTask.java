package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$2;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

/**
 * Forwards an int version to the beauty-level native switch. The Java side checks no range.
 */
public final class SwitchV3DegreeSubVersionTask implements Runnable {
    public final LightningRenderImpl$2 beautyLevel;
    public final int version;

    public SwitchV3DegreeSubVersionTask(LightningRenderImpl$2 beautyLevel,
                                 int version) {
        this.beautyLevel = beautyLevel;
        this.version = version;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = beautyLevel.this$0;
        jni.nativeSwitchV3DegreeSubVersion(jni.lightningRenderPointer, version);
    }
}
