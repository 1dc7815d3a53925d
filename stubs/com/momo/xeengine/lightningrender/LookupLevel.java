// Stand-in for the maker's XE lightning renderer: its inner lookup level object, which the
// app's async tasks take to reach the renderer's JNI.
package com.momo.xeengine.lightningrender;

public class LookupLevel {
    public final LightningRenderJNI renderer;

    public LookupLevel(LightningRenderJNI renderer) {
        this.renderer = renderer;
    }
}
