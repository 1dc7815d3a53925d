package app.lightning.async;

import com.momo.xeengine.lightningrender.MakeupLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class AddMakeupEffectTask implements Runnable {
    public final MakeupLevel makeupLevel;
    public final String effectName;

    public AddMakeupEffectTask(MakeupLevel makeupLevel,
                        String effectName) {
        this.makeupLevel = makeupLevel;
        this.effectName = effectName;
    }

    @Override
    public void run() {
        // The owning JNI object is resolved through renderer at run time, then the effect is added
        // by name.
        LightningRenderJNI jni = makeupLevel.renderer;
        jni.nativeMakeupLevelAddEffect(jni.lightningRenderPointer, effectName);
    }
}
