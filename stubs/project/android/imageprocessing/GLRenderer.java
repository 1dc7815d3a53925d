// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing; also imported as
// gpu.image.pipeline.GLRenderer): the base of every renderer in the pipeline; keeps its size. No GL work is done
// without a GL context.
package project.android.imageprocessing;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GLRenderer {
    /** Texture coordinates of the quad for each clockwise quarter turn (0..3). */
    public final FloatBuffer[] textureVertices = new FloatBuffer[4];
    public int curRotation;
    /** The quad's corners in clip space, as a triangle strip draws them. */
    public final FloatBuffer renderVertices;
    /** Set when a new frame has arrived and the renderer must draw again. */
    public boolean dirty;

    public GLRenderer() {
        float[][] coords = {
                {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f},
                {0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f},
                {1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f},
                {1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f}};
        for (int i = 0; i < 4; i++) {
            textureVertices[i] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
            textureVertices[i].put(coords[i]).position(0);
        }
        renderVertices = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        renderVertices.put(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f}).position(0);
    }

    public void markAsDirty() {
        dirty = true;
    }

    public void rotateClockwise90Degrees(int times) {
        curRotation = (curRotation + times) % 4;
    }

    /** Called on the GL thread when the render size changes; no GL thread here. */
    public void handleSizeChange() {
    }
    public int width;
    public int height;
    public float backgroundRed;
    public float backgroundGreen;
    public float backgroundBlue;
    public float backgroundAlpha;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRenderSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float getBackgroundRed() {
        return backgroundRed;
    }

    public float getBackgroundGreen() {
        return backgroundGreen;
    }

    public float getBackgroundBlue() {
        return backgroundBlue;
    }

    public float getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void initWithGLContext() {
    }

    public void drawFrame() {
    }

    public void onDrawFrame() {
        drawFrame();
    }

    public void destroy() {
    }
}
