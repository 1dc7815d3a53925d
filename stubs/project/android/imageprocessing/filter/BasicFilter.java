// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.g.b; also imported as
// gpuimage.android.processing.filter.BasicFilter, imaging.gl.core.filter.BaseFilter and the FilterItem of gpu.image.*,
// imaging.*, gl.image.processing and graphics.image.processing): a filter that takes a texture, keeps its shaders and
// options, and passes its output on; no GL work is done without a GL context.
package project.android.imageprocessing.filter;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class BasicFilter extends GLTextureOutputRenderer {
    public int texture_in;
    public int textureHandle;
    public FilterOptions mOptions;
    public project.android.imageprocessing.FrameBuffer glFrameBuffer;

    public String getVertexShader() {
        return "";
    }

    public String getFragmentShader() {
        return "";
    }

    public void initShaderHandles() {
    }

    public void passShaderValues() {
    }

    public void initFBO() {
    }

    public void drawSub() {
    }

    public void releaseFrameBuffer() {
    }

    public boolean isReady() {
        return true;
    }

    public void setFilterOptions(FilterOptions filterOptions) {
        this.mOptions = filterOptions;
    }

    /** Takes the source's texture and size, then draws and hands the result to the targets. */
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        this.texture_in = texture;
        if (source != null) {
            setWidth(source.getWidth());
            setHeight(source.getHeight());
        }
        onDrawFrame();
    }

    @Override
    public int getTextOutID() {
        // With no GL context nothing is drawn, so the input goes through unchanged.
        return texture_out[0] != 0 ? texture_out[0] : texture_in;
    }
}
