/*
 * Sets the intensity of a makeup effect, picked by name, on a makeup level's renderer. run()
 * passes the name and the float to the native setter.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.MakeupLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SetMakeupEffectIntensityTask implements Runnable {
    public final MakeupLevel makeupLevel;
    public final String effectName;
    public final float intensity;

    public SetMakeupEffectIntensityTask(MakeupLevel makeupLevel,
                                 String effectName, float intensity) {
        this.makeupLevel = makeupLevel;
        this.effectName = effectName;
        this.intensity = intensity;
    }

    @Override
    public void run() {
        // The renderer and its pointer are read when the task runs, so they reflect the level's
        // state at that time.
        LightningRenderJNI jni = makeupLevel.renderer;
        jni.nativeMakeupLevelSetEffectIntensity(jni.lightningRenderPointer, effectName, intensity);
    }
}
