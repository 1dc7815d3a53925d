/*
 * Two-input filter that masks an overlay bitmap with the incoming frame. On each frame it keeps
 * the caller's source at input 0 and itself at input 1, and uploads the bitmap to a GL texture
 * when none exists or the bitmap has changed. It then feeds that texture in as its own input
 * before passing the frame on. The texture is deleted on destroy and on frame-buffer release, so
 * the next frame uploads it again.
 */
package app.beauty.filter2;

import project.android.imageprocessing.filter.MultiInputFilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

public class OverlayTextureFilter extends MultiInputFilter {
    public Bitmap bitmap;
    /**
     * Set by the owning group when the bitmap is replaced; cleared after the upload in
     * newTextureReady.
     */
    public boolean bitmapChanged;
    /**
     * Zero means no texture is uploaded.
     */
    public int textureId;

    public OverlayTextureFilter() {
        super(2);
    }

    @Override
    public String getFragmentShader() {
        // The overlay is sampled with y flipped (1.0 - y); where its alpha is above zero the
        // original pixel is output, otherwise the overlay pixel.
        return " precision lowp float;\nuniform sampler2D inputImageTexture0;\nuniform sampler2D inputImageTexture1;\nvarying vec2 textureCoordinate;\n \n void main() {\n  vec2 textCood = textureCoordinate;  vec2 textCanvas = vec2(textCood.x,1.0 - textCood.y);     vec4 originalImage = texture2D(inputImageTexture0, textCood);\n     vec4 canvasImage = texture2D(inputImageTexture1,textCanvas);\n     \n     if (canvasImage.a > 0.0) {\n         gl_FragColor = originalImage;\n     } else {\n         gl_FragColor = canvasImage;\n     }\n }\n";
    }

    @Override
    public void newTextureReady(int i, project.android.imageprocessing.input.GLTextureOutputRenderer source, boolean z) {
        // Rebinds the locations when fewer than two are registered or input 0 is not the current
        // source, for example after the upstream filter changes.
        if (this.filterLocations.size() < 2 || !source.equals(this.filterLocations.get(0))) {
            clearRegisteredFilterLocations();
            registerFilterLocation(source, 0);
            registerFilterLocation(this, 1);
        }
        // Upload the overlay bitmap again when it has been replaced.
        if (this.textureId == 0 || this.bitmapChanged) {
            // The old texture is deleted before the new upload.
            if (this.textureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
                this.textureId = 0;
            }
            this.textureId = com.core.glcore.util.TextureHelper.bitmapToTexture(this.bitmap);
            this.bitmapChanged = false;
        }
        // The overlay texture is passed in before the source frame.
        super.newTextureReady(this.textureId, this, z);
        super.newTextureReady(i, source, z);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (this.textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = 0;
        }
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    @Override
    public void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        if (this.textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = 0;
        }
    }
}
