package render.thread;

import app.gl.Size;
import media.player.pipeline.RenderPipeline;

/**
 * EncodeRenderer that forwards size and reset calls to a RenderPipeline.
 */
public abstract class TextureRenderThread extends EncodeRenderer {

  public RenderPipeline renderer;

  /**
   * See {@link EncodeRenderer#EncodeRenderer(String)}.
   */
  public TextureRenderThread(String name) {
    super(name);
    requestStop();
  }

  /**
   * Configure output quality
   *
   * @param extra Quality value
   */
  @Override
  public void setQuality(int extra) {
    sendIntMessage(7, extra);
  }

  /**
   * Apply the size here and to the pipeline
   *
   * @param extra Size value
   */
  @Override
  public void attachCallbacks(Size extra) {
    super.attachCallbacks(extra);
    if (this.renderer != null) {
      this.renderer.setRenderSize(extra);
    }
  }

  /**
   * Reinitialize the pipeline and make it the active renderer
   */
  @Override
  public void onReset() {
    if (this.renderer != null) {
      this.renderer.initialize();
      activeRenderer = this.renderer;
    }
  }
}
