/*
 * Draws the incoming texture as one quad over the whole viewport of an EGL window surface,
 * cropping texture coordinates so the frame fills the view. newTextureReady records the source
 * texture and sizes, recomputes the crop through handleSizeChange when the frame size changes,
 * then calls onDrawFrame. drawFrame makes the main EGL context current, draws, calls the
 * captureFrame hook, swaps buffers and finally makes the auxiliary context current. The crop lives
 * in texCoordBuffer, which passShaderValues uses instead of the base class setup once it exists.
 */
package app.render;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import app.util.MiscUtils;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;
import media.sdk.egl.PreviewOptions;

public class GlRenderer extends BasicFilter implements SurfaceSetter {
    public PreviewOptions eglHolder;
    public PreviewOptions auxEglHolder;
    public float heightRatio = 1.0f;
    public float widthRatio = 1.0f;
    public boolean centerCrop = true;
    public float frameHeight;
    public float frameWidth;
    public float scaledHeight;
    public float scaledWidth;
    public FloatBuffer texCoordBuffer = null;

    @Override
    public void setEglHolders(PreviewOptions main, PreviewOptions aux) {
        this.eglHolder = main;
        if (aux != null) {
            this.auxEglHolder = aux;
        }
    }

    @Override
    public void drawFrame() {
        // Nothing is drawn until newTextureReady has supplied a nonzero texture.
        if (this.texture_in == 0) {
            return;
        }
        // Waits for all previously issued GL commands to complete before the context switch below.
        GLES20.glFinish();
        PreviewOptions holder = this.eglHolder;
        if (holder != null) {
            holder.makeCurrent();
        }
        // Framebuffer 0 targets the current context's window surface instead of an offscreen
        // buffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, getWidth(), getHeight());
        GLES20.glUseProgram(this.programHandle);
        GLES20.glClearColor(getBackgroundRed(), getBackgroundGreen(), getBackgroundBlue(), getBackgroundAlpha());
        // The 4-vertex strip below draws one quad.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        passShaderValues();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        disableDrawArray();
        // Runs after drawing but before the swap, so a subclass can read the finished frame from
        // the back buffer.
        captureFrame();
        PreviewOptions holder2 = this.eglHolder;
        if (holder2 != null) {
            // Reads display and surface under the holder's lock and swaps only when both exist.
            synchronized (holder2) {
                EGLDisplay display = holder2.display;
                if (! (display == EGL14.EGL_NO_DISPLAY || holder2.surface == EGL14.EGL_NO_SURFACE)) {
                    EGL14.eglSwapBuffers(display, holder2.surface);
                }
            }
        }
        // Leaves the auxiliary context current after drawing, if one was set.
        PreviewOptions holder3 = this.auxEglHolder;
        if (holder3 != null) {
            holder3.makeCurrent();
        }
    }

    public void captureFrame() {
    }

    @Override
    public void handleSizeChange() {
        float scale;
        float[] verts = new float[8];
        // Rewinds before reading, because get advances the position; edits go to the local copy,
        // not the base buffer.
        this.textureVertices[this.curRotation].position(0);
        this.textureVertices[this.curRotation].get(verts);
        // Uses the smaller frame-to-view ratio. frameHeight pairs with view width because
        // newTextureReady swaps the sizes for even rotations.
        float scale1 = (this.frameHeight * 1.0f) / ((float) getWidth());
        float scale2 = (this.frameWidth * 1.0f) / ((float) getHeight());
        if (scale1 < scale2) {
            scale = scale1;
        } else {
            scale = scale2;
        }
        this.scaledWidth = ((float) getWidth()) * scale;
        float f = ((float) getHeight()) * scale;
        this.scaledHeight = f;
        this.widthRatio = this.scaledWidth / this.frameHeight;
        this.heightRatio = f / this.frameWidth;
        // x and y are the margins trimmed from each side of texture space. For example,
        // frameHeight 720 and frameWidth 1280 on a 1080x1080 view give scale 0.6667, scaledWidth
        // and scaledHeight 720, widthRatio 1, heightRatio 0.5625, x = 0.21875 and y = 0.
        float x = (1.0f - this.heightRatio) / 2.0f;
        float y = (1.0f - this.widthRatio) / 2.0f;
        // 32 bytes hold four vertices of two floats each.
        this.texCoordBuffer = MiscUtils.floatBufferOf(ByteBuffer.allocateDirect(32));
        if (this.centerCrop) {
            // Odd rotations apply x to each vertex's first coordinate and y to its second; even
            // rotations swap them. Coordinates below 0.5 grow by the margin and the rest shrink,
            // so every edge moves toward the center; without centerCrop the coordinates are copied
            // unchanged.
            if (this.curRotation % 2 != 0) {
                for (int i = 0; i < 4; i++) {
                    int idx = i * 2;
                    if (verts[idx] < 0.5d) {
                        verts[idx] = verts[idx] + x;
                    } else {
                        verts[idx] = verts[idx] - x;
                    }
                    int idx2 = idx + 1;
                    if (verts[idx2] < 0.5d) {
                        verts[idx2] = verts[idx2] + y;
                    } else {
                        verts[idx2] = verts[idx2] - y;
                    }
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    int idx = i * 2;
                    if (verts[idx] < 0.5d) {
                        verts[idx] = verts[idx] + y;
                    } else {
                        verts[idx] = verts[idx] - y;
                    }
                    int idx2 = idx + 1;
                    if (verts[idx2] < 0.5d) {
                        verts[idx2] = verts[idx2] + x;
                    } else {
                        verts[idx2] = verts[idx2] - x;
                    }
                }
            }
        }
        // Rewinding both before and after put lets passShaderValues read from the start.
        this.texCoordBuffer.position(0);
        this.texCoordBuffer.put(verts);
        this.texCoordBuffer.position(0);
        super.handleSizeChange();
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer frameBuffer, boolean newData) {
        int newHeight;
        int newWidth;
        if (newData) {
            markAsDirty();
        }
        this.texture_in = texture;
        setWidth(frameBuffer.getWidth());
        setHeight(frameBuffer.getHeight());
        // Odd rotations keep the buffer's orientation, while even ones store its width as
        // frameHeight and its height as frameWidth.
        if (this.curRotation % 2 == 1) {
            newHeight = frameBuffer.getHeight();
            newWidth = frameBuffer.getWidth();
        } else {
            newHeight = frameBuffer.getWidth();
            newWidth = frameBuffer.getHeight();
        }
        float oldHeight = this.frameHeight;
        float oldWidth = this.frameWidth;
        this.frameHeight = newHeight;
        this.frameWidth = newWidth;
        // The crop is recomputed here only when an earlier size existed and has changed; the first
        // frame, with frameHeight still 0, skips it, and until handleSizeChange runs
        // texCoordBuffer stays null.
        if (oldHeight != 0.0f && (((int) oldHeight != newHeight || ((int) oldWidth) != newWidth)) ) {
            handleSizeChange();
        }
        onDrawFrame();
        // The source buffer is unlocked only after its texture has been drawn.
        frameBuffer.unlockRenderBuffer();
    }

    @Override
    public void passShaderValues() {
        FloatBuffer floatBuffer = this.texCoordBuffer;
        // With a crop present, binds the render vertices, the cropped coordinates and the input
        // texture directly; otherwise the base class sets up its own values.
        if (floatBuffer != null) {
            this.renderVertices.position(0);
            // Stride 8 is two floats per vertex.
            GLES20.glVertexAttribPointer(this.positionHandle, 2, GLES20.GL_FLOAT, false, 8, this.renderVertices);
            GLES20.glEnableVertexAttribArray(this.positionHandle);
            this.texCoordBuffer.position(0);
            GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, this.texCoordBuffer);
            GLES20.glEnableVertexAttribArray(this.texCoordHandle);
            // Texture unit 0 with a 2D texture, matching sampler value 0.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.texture_in);
            GLES20.glUniform1i(this.textureHandle, 0);
            return;
        }
        super.passShaderValues();
    }
}
