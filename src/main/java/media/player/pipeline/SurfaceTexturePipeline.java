/*
 * Feeds frames from a SurfaceTexture into the filter graph through an OES texture renderer,
 * copying the texture id and transform matrix into that renderer before every draw.
 */
package media.player.pipeline;

import android.graphics.SurfaceTexture;

import app.gl.Size;

public class SurfaceTexturePipeline extends RenderPipeline {

    public int textureId;
    public int rotation;

    public SurfaceTexture surfaceTexture;
    public OesTextureInput oesRenderer;
    public float[] transformMatrix;
    public Size renderSize;

    @Override
    public void initRenderer() {
        if (this.oesRenderer == null) {
            this.oesRenderer = new OesTextureInput();
        }
        // curRotation is reset before turning so that repeated initRenderer calls don't stack;
        // rotation 90 gives (360-90)/90 = 3 clockwise quarter turns.
        if (this.rotation != 0) {
            this.oesRenderer.curRotation = 0;
            this.oesRenderer.rotateClockwise90Degrees((360 - this.rotation) / 90);
        }
        if (this.oesRenderer != null && this.renderSize != null) {
            this.oesRenderer.setRenderSize(this.renderSize.width, this.renderSize.height);
        }
        this.currentSource = this.oesRenderer;
    }

    @Override
    public void setRenderSize(Size size) {
        this.renderSize = size;
        if (this.oesRenderer != null) {
            this.oesRenderer.setRenderSize(size.width, size.height);
        }
    }

    @Override
    public void process() {
        if (this.oesRenderer != null) {
            this.oesRenderer.textureId = this.textureId;
            if (this.transformMatrix == null) {
                this.transformMatrix = new float[16];
            }
            // surfaceTexture must be set whenever oesRenderer exists; the matrix buffer is reused,
            // and each frame hands the renderer a fresh copy.
            this.surfaceTexture.getTransformMatrix(this.transformMatrix);
            this.oesRenderer.transformMatrix = this.transformMatrix.clone();
        }
        if (this.filterGroup != null) {
            this.filterGroup.onDrawFrame();
        }
    }

    @Override
    public void release() {
        // Base teardown runs first, then this class destroys its own renderer, which the base
        // release leaves alone.
        super.release();
        if (this.oesRenderer != null) {
            this.oesRenderer.destroy();
            this.oesRenderer = null;
        }
        this.transformMatrix = null;
    }
}
