/*
 * Passes a named makeup effect and a boolean to the renderer's native disable call. The boolean is
 * forwarded as given; no inversion is done here.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.MakeupLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class DisableMakeupEffectTask implements Runnable {
    public final MakeupLevel makeupLevel;
    public final String name;
    /**
     * Sent unchanged as the native call's last argument.
     */
    public final boolean enabled;

    public DisableMakeupEffectTask(MakeupLevel makeupLevel,
                            String name, boolean enabled) {
        this.makeupLevel = makeupLevel;
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // The renderer and its pointer are resolved from the makeup level when run() executes.
        LightningRenderJNI jni = makeupLevel.renderer;
        jni.nativeDisableMakeupEffect(jni.lightningRenderPointer, name, enabled);
    }
}
