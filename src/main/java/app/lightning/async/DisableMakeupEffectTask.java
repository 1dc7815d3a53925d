package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$1;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

/**
 * This runnable forwards one effect toggle, by name, to the makeup native call when it runs.
 */
public final class DisableMakeupEffectTask implements Runnable {
    public final LightningRenderImpl$1 makeupLevel;
    public final String name;
    public final boolean enabled;

    public DisableMakeupEffectTask(LightningRenderImpl$1 makeupLevel,
                            String name, boolean enabled) {
        this.makeupLevel = makeupLevel;
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // The pointer is read when the task runs, not captured in the constructor.
        LightningRenderJNI jni = makeupLevel.this$0;
        jni.nativeDisableMakeupEffect(jni.lightningRenderPointer, name, enabled);
    }
}
