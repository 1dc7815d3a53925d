package media.player.pipeline;

import app.gl.Size;

/**
 * Pipeline that renders through a bitmap source (project.android.imageprocessing.input.BitmapInput).
 * Only the source creation and render size are overridden.
 */
public class BasicPipeline extends RenderPipeline {

    public project.android.imageprocessing.input.BitmapInput renderer;
    public Size renderSize;

    @Override
    public void initRenderer() {
        // The renderer is created once and reused on later initialize calls.
        if (renderer == null) {
            renderer = new project.android.imageprocessing.input.BitmapInput();
        }
        // A size set before the renderer existed is applied here.
        if (renderer != null && renderSize != null) {
            renderer.setRenderSize(renderSize.width, renderSize.height);
        }
        this.currentSource = renderer;
    }

    @Override
    public void setRenderSize(Size size) {
        // The size is kept for a renderer created later; a null size throws once a renderer
        // exists.
        this.renderSize = size;
        if (renderer != null) {
            renderer.setRenderSize(size.width, size.height);
        }
    }
}
