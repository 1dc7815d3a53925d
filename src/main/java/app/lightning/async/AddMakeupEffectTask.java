package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$1;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class AddMakeupEffectTask implements Runnable {
    public final LightningRenderImpl$1 makeupLevel;
    public final String effectName;

    public AddMakeupEffectTask(LightningRenderImpl$1 makeupLevel,
                        String effectName) {
        this.makeupLevel = makeupLevel;
        this.effectName = effectName;
    }

    @Override
    public void run() {
        // The owning JNI object is resolved through this$0 at run time, then the effect is added
        // by name.
        LightningRenderJNI jni = makeupLevel.this$0;
        jni.nativeMakeupLevelAddEffect(jni.lightningRenderPointer, effectName);
    }
}
