// Stand-in for the maker's XE AR camera (com.momo.xengine.ar): a camera bound to a renderer that opens (resume) and
// closes (pause) and reports no frames.
package com.momo.xengine.ar;

import com.momo.xeengine.lightningrender.ILightningRender;

public class ARCameraImpl {
    public final ILightningRender renderer;
    public boolean running;

    public ARCameraImpl(ILightningRender renderer) {
        this.renderer = renderer;
    }

    public void resume() {
        running = true;
    }

    public void pause() {
        running = false;
    }
}
