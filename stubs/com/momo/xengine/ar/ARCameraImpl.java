// Stand-in for the maker's XE AR camera (com.momo.xengine.ar): a camera bound to a renderer that opens (resume) and
// closes (pause) and reports no frames.
package com.momo.xengine.ar;

import com.momo.xeengine.lightningrender.ILightningRender;

import app.ar.camera.ArCamera;

public class ARCameraImpl implements ArCamera {
    public final ILightningRender renderer;
    public boolean running;

    public ARCameraImpl(ILightningRender renderer) {
        this.renderer = renderer;
    }

    @Override
    public void resume() {
        running = true;
    }

    @Override
    public void pause() {
        running = false;
    }

    /** No frames are delivered here, so there is no frame size. */
    @Override
    public ArFrameInfo getFrameInfo() {
        return null;
    }
}
