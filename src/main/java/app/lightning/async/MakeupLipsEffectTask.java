/*
 * Sets the lips effect of a makeup level's renderer to an integer code that is passed through to
 * native code.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.MakeupLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class MakeupLipsEffectTask implements Runnable {
    public final MakeupLevel makeupLevel;
    /**
     * Passed to the native setter unchanged when run() executes.
     */
    public final int lipsEffect;

    public MakeupLipsEffectTask(MakeupLevel makeupLevel,
                         int lipsEffect) {
        this.makeupLevel = makeupLevel;
        this.lipsEffect = lipsEffect;
    }

    @Override
    public void run() {
        // The renderer and its pointer are resolved from the level at run time.
        LightningRenderJNI jni = makeupLevel.renderer;
        jni.nativeMakeupLipsSetLipsEffect(jni.lightningRenderPointer, lipsEffect);
    }
}
