/*
 * Sets the intensity of one of two lookup slots on a lookup level's renderer. Index 0 or 1 selects
 * the native setter, and any other index makes run() do nothing.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.LookupLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SetLookupIntensityTask implements Runnable {
    public final LookupLevel lookupLevel;
    public final int index;
    public final float intensity;

    public SetLookupIntensityTask(LookupLevel lookupLevel, int index, float intensity) {
        this.lookupLevel = lookupLevel;
        this.index = index;
        this.intensity = intensity;
    }

    @Override
    public void run() {
        // For example, index 0 with intensity 0.5f calls the slot-0 setter with 0.5f; index 2
        // matches neither branch, so no call is made.
        if (index == 0) {
            LightningRenderJNI jni = lookupLevel.renderer;
            jni.nativeSetLookup0Intensity(jni.lightningRenderPointer, intensity);
        } else if (index == 1) {
            // The renderer is fetched only inside a matching branch.
            LightningRenderJNI jni = lookupLevel.renderer;
            jni.nativeSetLookup1Intensity(jni.lightningRenderPointer, intensity);
        }
    }
}
