package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$1;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

/**
 * Removes makeup by a type string rather than an effect name. The string is passed on as given.
 */
public final class RemoveMakeupTypeTask implements Runnable {
    public final LightningRenderImpl$1 makeupLevel;
    public final String type;

    public RemoveMakeupTypeTask(LightningRenderImpl$1 makeupLevel,
                         String type) {
        this.makeupLevel = makeupLevel;
        this.type = type;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = makeupLevel.this$0;
        jni.nativeMakeupLevelRemoveWithType(jni.lightningRenderPointer, type);
    }
}
