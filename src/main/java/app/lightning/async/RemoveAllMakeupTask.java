/*
 * Defers removing all makeup from a makeup level's renderer through one native call that takes
 * only the renderer pointer.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.MakeupLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class RemoveAllMakeupTask implements Runnable {
    public final MakeupLevel makeupLevel;

    public RemoveAllMakeupTask(MakeupLevel makeupLevel) {
        this.makeupLevel = makeupLevel;
    }

    @Override
    public void run() {
        // The renderer and its pointer are looked up when the task runs.
        LightningRenderJNI jni = makeupLevel.renderer;
        jni.nativeMakeupLevelRemoveAll(jni.lightningRenderPointer);
    }
}
