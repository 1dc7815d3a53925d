package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$1;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

/**
 * Sets the intensity of one named makeup effect. The name and float are stored as given and
 * forwarded unchanged when the task runs.
 */
public final class SetMakeupEffectIntensityTask implements Runnable {
    public final LightningRenderImpl$1 makeupLevel;
    public final String effectName;
    public final float intensity;

    public SetMakeupEffectIntensityTask(LightningRenderImpl$1 makeupLevel,
                                 String effectName, float intensity) {
        this.makeupLevel = makeupLevel;
        this.effectName = effectName;
        this.intensity = intensity;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = makeupLevel.this$0;
        jni.nativeMakeupLevelSetEffectIntensity(jni.lightningRenderPointer, effectName, intensity);
    }
}
