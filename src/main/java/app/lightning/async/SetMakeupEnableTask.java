/*
 * Enables or disables makeup on a makeup level's renderer through one native call that takes the
 * flag.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.MakeupLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SetMakeupEnableTask implements Runnable {
    public final MakeupLevel makeupLevel;
    public final boolean enabled;

    public SetMakeupEnableTask(MakeupLevel makeupLevel, boolean enabled) {
        this.makeupLevel = makeupLevel;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // The renderer is resolved from the makeup level at run time.
        LightningRenderJNI jni = makeupLevel.renderer;
        jni.nativeSetMakeupEnable(jni.lightningRenderPointer, enabled);
    }
}
