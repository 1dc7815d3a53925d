/*
 * Assigns a lookup resource path to slot 0 or slot 1 of a lookup level's renderer. The index
 * chooses which native path setter receives it.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.LookupLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SetLookupPathTask implements Runnable {
    public final LookupLevel lookupLevel;
    public final int index;
    public final String path;

    public SetLookupPathTask(LookupLevel lookupLevel,
                      int index,
                      String path) {
        this.lookupLevel = lookupLevel;
        this.index = index;
        this.path = path;
    }

    @Override
    public void run() {
        // Any other index, such as -1, falls through both branches, so the path is not applied and
        // no error is raised.
        if (index == 0) {
            LightningRenderJNI jni = lookupLevel.renderer;
            jni.nativeSetLookup0Path(jni.lightningRenderPointer, path);
        } else if (index == 1) {
            LightningRenderJNI jni = lookupLevel.renderer;
            // The path is passed on unchanged, including null.
            jni.nativeSetLookup1Path(jni.lightningRenderPointer, path);
        }
    }
}
