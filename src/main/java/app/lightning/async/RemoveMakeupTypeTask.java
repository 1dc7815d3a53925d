/*
 * Removes makeup of one type, named by a string, from a makeup level's renderer when run()
 * executes.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.MakeupLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class RemoveMakeupTypeTask implements Runnable {
    public final MakeupLevel makeupLevel;
    public final String type;

    public RemoveMakeupTypeTask(MakeupLevel makeupLevel,
                         String type) {
        this.makeupLevel = makeupLevel;
        this.type = type;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = makeupLevel.renderer;
        // The type string is handed over unchanged, with the pointer read from the renderer at
        // that moment.
        jni.nativeMakeupLevelRemoveWithType(jni.lightningRenderPointer, type);
    }
}
