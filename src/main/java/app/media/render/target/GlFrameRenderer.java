package app.media.render.target;

import android.graphics.SurfaceTexture;

import render.thread.TextureRenderThread;

/**
 * The edit engine's frame renderer: the video is decoded into a SurfaceTexture, and each frame
 * that becomes available there is rendered.
 */
public class GlFrameRenderer extends TextureRenderThread implements SurfaceTexture.OnFrameAvailableListener {

    public GlFrameRenderer(String name) {
        super(name);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        startRender();
    }
}
