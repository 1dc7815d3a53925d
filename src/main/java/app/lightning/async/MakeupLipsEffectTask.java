package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$1;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

/**
 * Carries an int lips effect to the makeup native call. The value is passed through without any
 * Java-side check.
 */
public final class MakeupLipsEffectTask implements Runnable {
    public final LightningRenderImpl$1 makeupLevel;
    public final int lipsEffect;

    public MakeupLipsEffectTask(LightningRenderImpl$1 makeupLevel,
                         int lipsEffect) {
        this.makeupLevel = makeupLevel;
        this.lipsEffect = lipsEffect;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = makeupLevel.this$0;
        jni.nativeMakeupLipsSetLipsEffect(jni.lightningRenderPointer, lipsEffect);
    }
}
