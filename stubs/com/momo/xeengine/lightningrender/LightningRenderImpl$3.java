// Stand-in for the maker's XE lightning renderer: its inner lookup level object (binary name LightningRenderImpl$3), which the
// app's async tasks take to reach the renderer's JNI through this$0.
package com.momo.xeengine.lightningrender;

public class LightningRenderImpl$3 {
    public final LightningRenderJNI this$0;

    public LightningRenderImpl$3(LightningRenderJNI renderer) {
        this.this$0 = renderer;
    }
}
