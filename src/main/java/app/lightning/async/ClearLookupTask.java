/*
 * Clears one of the lookup level's two slots in its renderer. The index chooses between the slot-0
 * and slot-1 native clear calls when run() executes.
 */
package app.lightning.async;

import com.momo.xeengine.lightningrender.LookupLevel;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class ClearLookupTask implements Runnable {
    public final LookupLevel lookupLevel;
    /**
     * For example, index 1 fails the first test and reaches the slot-1 clear call.
     */
    public final int index;

    public ClearLookupTask(LookupLevel lookupLevel, int index) {
        this.lookupLevel = lookupLevel;
        this.index = index;
    }

    @Override
    public void run() {
        // only slots 0 and 1 exist; other indices are ignored
        if (index == 0) {
            // The renderer is fetched only inside a matching branch, so an unmatched index never
            // touches it.
            LightningRenderJNI jni = lookupLevel.renderer;
            jni.nativeClearLookup0(jni.lightningRenderPointer);
        } else if (index == 1) {
            LightningRenderJNI jni = lookupLevel.renderer;
            jni.nativeClearLookup1(jni.lightningRenderPointer);
        }
    }
}
