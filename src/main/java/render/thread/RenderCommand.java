package render.thread;

import app.graphics.image.model.ImageSize;

/**
 * Holds a data object together with a size.
 */
public class RenderCommand {

  public Object data;
  public ImageSize callbacks;

  /**
   * Construct the command
   *
   * @param extra Data object
   * @param logData Size value
   */
  public RenderCommand(Object extra, ImageSize logData) {
    data = extra;
    callbacks = logData;
  }
}
