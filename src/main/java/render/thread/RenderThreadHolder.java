package render.thread;

import app.media.player.core.listener.RenderListener;

/**
 * RenderListener that holds a reference to an EncodeRenderer.
 */
public class RenderThreadHolder implements RenderListener {

  public final EncodeRenderer thread;

  public RenderThreadHolder(EncodeRenderer thread) {
    this.thread = thread;
  }
}
