package render.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler of a render thread: passes each message to its callback.
 */
public class RenderHandler extends Handler {

  /** Receives the messages posted to the render thread. */
  public interface Callback {
    default void handleMessage(Message msg) {
    }
  }

  /** Ids of the work messages a render thread posts; cancelled together. */
  public final int[] messageIds = {4, 5, 16, 17, 18, 22, 29, 33};

  public Callback messageCallback;

  public RenderHandler(Looper looper) {
    super(looper);
  }

  @Override
  public void handleMessage(Message msg) {
    if (messageCallback != null) {
      messageCallback.handleMessage(msg);
    }
  }
}
