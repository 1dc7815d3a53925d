/*
 * Calls the same native face-beauty setter as the beauty-level task, but reaches the renderer
 * through a makeup level; the name and float go through unchanged.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.MakeupLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SetFaceBeautyTask implements Runnable {
    public final MakeupLevel makeupLevel;
    public final String name;
    public final float value;

    public SetFaceBeautyTask(MakeupLevel makeupLevel,
                      String name, float value) {
        this.makeupLevel = makeupLevel;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        // The renderer is resolved from the makeup level when the task runs.
        LightningRenderJNI jni = makeupLevel.renderer;
        jni.nativeSetFaceBeautyValue(jni.lightningRenderPointer, name, value);
    }
}
