package render.thread;

import android.os.Message;

/**
 * Message handling interface with pause and resume callbacks.
 */
public interface MessageLifecycle {
  /**
   * Processes an incoming message.
   *
   * @param message Message to handle
   */
  void handleMessage(Message message);

  /**
   * Pauses handling.
   */
  void onPause();

  /**
   * Resumes handling.
   */
  void onResume();
}
