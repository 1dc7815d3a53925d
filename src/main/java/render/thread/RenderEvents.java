package render.thread;

/**
 * Callbacks for render lifecycle notifications.
 */
public interface RenderEvents {
  /**
   * Invoked on attach.
   */
  void onAttach();

  /**
   * Invoked with configuration details.
   *
   * @param extra Additional information
   * @param code Numeric code
   * @param message Message details
   */
  void onConfigure(String extra, int code, String message);

  /**
   * Invoked when rendering starts.
   */
  void onStart();

  /**
   * Invoked when rendering stops.
   */
  void onStop();

  /**
   * Handles data.
   *
   * @param data Data to handle
   */
  void onData(Object data);

  /**
   * Invoked on release.
   */
  void onRelease();
}
