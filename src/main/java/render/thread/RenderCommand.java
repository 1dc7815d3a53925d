package render.thread;

import app.gl.Size;

/**
 * Holds a data object together with a size.
 */
public class RenderCommand {

  public Object data;
  public Size callbacks;

  /**
   * Construct the command
   *
   * @param extra Data object
   * @param logData Size value
   */
  public RenderCommand(Object extra, Size logData) {
    data = extra;
    callbacks = logData;
  }
}
