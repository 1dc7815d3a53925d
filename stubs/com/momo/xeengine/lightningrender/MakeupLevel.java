// Stand-in for the maker's XE lightning renderer: its inner makeup level object, which the
// app's async tasks take to reach the renderer's JNI.
package com.momo.xeengine.lightningrender;

public class MakeupLevel {
    public final LightningRenderJNI renderer;

    public MakeupLevel(LightningRenderJNI renderer) {
        this.renderer = renderer;
    }
}
