package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$3;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

/**
 * Toggles lookup as a whole. The per-slot lookup tasks take an index, but this one does not.
 */
public final class SetLookupEnableTask implements Runnable {
    public final LightningRenderImpl$3 lookupLevel;
    public final boolean enabled;

    public SetLookupEnableTask(LightningRenderImpl$3 lookupLevel, boolean enabled) {
        this.lookupLevel = lookupLevel;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = lookupLevel.this$0;
        jni.nativeSetLookupEnable(jni.lightningRenderPointer, enabled);
    }
}
