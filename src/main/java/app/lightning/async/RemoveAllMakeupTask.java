package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$1;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

/**
 * Takes no arguments. Running it twice sends two remove-all calls to the native side.
 */
public final class RemoveAllMakeupTask implements Runnable {
    public final LightningRenderImpl$1 makeupLevel;

    public RemoveAllMakeupTask(LightningRenderImpl$1 makeupLevel) {
        this.makeupLevel = makeupLevel;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = makeupLevel.this$0;
        jni.nativeMakeupLevelRemoveAll(jni.lightningRenderPointer);
    }
}
