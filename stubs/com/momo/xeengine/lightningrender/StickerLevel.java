// Stand-in for the maker's XE lightning renderer: its inner sticker level object, which the
// app's async tasks take to reach the renderer's JNI.
package com.momo.xeengine.lightningrender;

public class StickerLevel {
    public final LightningRenderJNI renderer;

    public StickerLevel(LightningRenderJNI renderer) {
        this.renderer = renderer;
    }
}
