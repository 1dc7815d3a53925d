package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$1;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

public final class SetMakeupEnableTask implements Runnable {
    public final LightningRenderImpl$1 makeupLevel;
    public final boolean enabled;

    public SetMakeupEnableTask(LightningRenderImpl$1 makeupLevel, boolean enabled) {
        this.makeupLevel = makeupLevel;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // lightningRenderPointer is passed whatever its value, as read when the task runs.
        LightningRenderJNI jni = makeupLevel.this$0;
        jni.nativeSetMakeupEnable(jni.lightningRenderPointer, enabled);
    }
}
