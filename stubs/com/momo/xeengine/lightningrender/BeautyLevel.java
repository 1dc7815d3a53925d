// Stand-in for the maker's XE lightning renderer: its inner beauty level object, which the
// app's async tasks take to reach the renderer's JNI.
package com.momo.xeengine.lightningrender;

public class BeautyLevel {
    public final LightningRenderJNI renderer;

    public BeautyLevel(LightningRenderJNI renderer) {
        this.renderer = renderer;
    }
}
