/*
 * Enables or disables lookup on a lookup level's renderer with a single flag; no slot index is
 * involved.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.LookupLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SetLookupEnableTask implements Runnable {
    public final LookupLevel lookupLevel;
    public final boolean enabled;

    public SetLookupEnableTask(LookupLevel lookupLevel, boolean enabled) {
        this.lookupLevel = lookupLevel;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // The renderer and its pointer are taken from the level at run time.
        LightningRenderJNI jni = lookupLevel.renderer;
        jni.nativeSetLookupEnable(jni.lightningRenderPointer, enabled);
    }
}
