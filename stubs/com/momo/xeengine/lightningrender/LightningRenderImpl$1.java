// Stand-in for the maker's XE lightning renderer: its inner makeup level object (binary name LightningRenderImpl$1), which the
// app's async tasks take to reach the renderer's JNI through this$0.
package com.momo.xeengine.lightningrender;

public class LightningRenderImpl$1 {
    public final LightningRenderJNI this$0;

    public LightningRenderImpl$1(LightningRenderJNI renderer) {
        this.this$0 = renderer;
    }
}
