// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.c): an offscreen frame
// buffer; keeps its ids and size, makes no GL objects without a GL context.
package project.android.imageprocessing;

public class FrameBuffer {
    public int[] frameBufferIds;
    public int[] texture;
    public int width;
    public int height;

    public void create(int width, int height) {
        this.width = width;
        this.height = height;
        this.frameBufferIds = new int[1];
        this.texture = new int[1];
    }

    public void destroy() {
        this.frameBufferIds = null;
        this.texture = null;
    }
}
