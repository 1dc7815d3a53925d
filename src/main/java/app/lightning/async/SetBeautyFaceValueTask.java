package app.lightning.async;

import com.momo.xeengine.lightningrender.LightningRenderImpl$2;
import com.momo.xeengine.lightningrender.LightningRenderJNI;

/**
 * This makes the same native call as SetFaceBeautyTask, but reaches it through the beauty-level
 * object instead of the makeup-level one.
 */
public final class SetBeautyFaceValueTask implements Runnable {
    public final LightningRenderImpl$2 beautyLevel;
    public final String name;
    public final float value;

    public SetBeautyFaceValueTask(LightningRenderImpl$2 beautyLevel,
                           String name, float value) {
        this.beautyLevel = beautyLevel;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        LightningRenderJNI jni = beautyLevel.this$0;
        jni.nativeSetFaceBeautyValue(jni.lightningRenderPointer, name, value);
    }
}
