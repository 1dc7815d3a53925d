// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing; also imported as
// gpu.image.pipeline.GLRenderer): the base of every renderer in the pipeline; keeps its size. No GL work is done
// without a GL context.
package project.android.imageprocessing;

public class GLRenderer {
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
