package render.thread;

import android.os.HandlerThread;
import android.os.Message;
import app.gl.Size;
import app.media.player.image.listener.ImageListener;

/**
 * Base class for operations run on a dedicated handler thread.
 *
 * Work is posted to the thread as handler messages.
 */
public abstract class BaseRenderThread {

  public RenderEvents callbacks;
  public RenderHandler.Callback messageCallback;
  public RenderHandler handler;
	
  public HandlerThread renderThread;

  /**
   * Construct with an optional thread name.
   * If null, a name is built from "BaseRenderThread" and the current time.
   *
   * @param extra Optional thread name
   */
  public BaseRenderThread(String extra) {
    getClass().getName();
    messageCallback = new RenderHandler.Callback() {
      @Override
      public void handleMessage(Message msg) {
        BaseRenderThread.this.handleMessage(msg);
      }
    };

    if (extra == null) {
      extra = new StringBuilder("BaseRenderThread")
          .append(System.currentTimeMillis())
          .toString();
    }
    renderThread = new HandlerThread(extra);
    renderThread.start();
    handler = new RenderHandler(renderThread.getLooper());
    handler.messageCallback = messageCallback;
    handler.sendMessage(handler.obtainMessage(24));
  }

  /**
   * Request a refresh
   */
  public void requestRefresh() {
    handler.sendMessage(handler.obtainMessage(16));
  }

  /**
   * Posts message 21 followed by message 8 to the handler thread.
   */
  public void stopThread() {
    handler.sendMessage(handler.obtainMessage(21));
    handler.sendMessage(handler.obtainMessage(8));
  }

  /**
   * Notify thread to cease rendering operations
   */
  public void requestStop() {
    handler.sendMessage(handler.obtainMessage(17));
  }

  /**
   * Begin rendering operations
   */
  public void startRender() {
    handler.sendMessage(handler.obtainMessage(4));
  }

  /**
   * Handle a message; no-op by default.
   *
   * @param msg Message from handler queue
   */
  public void handleMessage(Message msg) {
  }

  /**
   * Submit frame data for processing; null is ignored.
   *
   * @param obj Frame object to process
   */
  public void postFrame(Object obj) {
    if (obj != null) {
      handler.sendMessage(handler.obtainMessage(18, obj));
    }
  }

  /**
   * Post an object to the thread event queue
   *
   * @param obj Object to send
   */
  public void postResult(Object obj) {
    handler.sendMessage(handler.obtainMessage(33, obj));
  }

  /**
   * Attach render surface; null is ignored.
   *
   * @param obj Surface object
   */
  public void postSurface(Object obj) {
    if (obj != null) {
      handler.sendMessage(handler.obtainMessage(22, obj));
    }
  }

  /**
   * Request the queue to be cleared
   */
  public void clearQueue() {
    handler.sendMessage(handler.obtainMessage(29));
  }

  /**
   * Post arbitrary data to the handler thread for processing
   *
   * @param obj Data to send
   */
  public void postData(Object obj) {
    handler.sendMessage(handler.obtainMessage(5, obj));
  }

  /**
   * Attaches a listener; no-op by default.
   */
  public void attachListener(ImageListener listener) {
  }

  // Hooks implemented by subclasses.
  public abstract void onResume();

  public abstract void onStart();

  public abstract void onDestroy();

  public abstract void onPause();

  /** No-op by default. */
  public void onReset() {
  }

  public abstract void onInit();

  public abstract void onRelease();

  public abstract void onStop();

  /**
   * Apply the given size
   *
   * @param extra Size value
   */
  public abstract void attachCallbacks(Size extra);

  /**
   * Dispatches an event.
   *
   * @param obj the event object to be dispatched
   * @param tag a specific identifier for the event
   */
  public abstract void dispatchEvent(Object obj, int tag);

  /**
   * Process incoming object item
   *
   * @param object Object to process
   */
  public abstract void processItem(Object object);

  /**
   * Removes every queued message whose id is listed by the handler.
   */
  public void cancelPendingMessages() {
    if (handler != null) {
      int[] messageIds = handler.messageIds;
      int count = messageIds.length;

      for (int index = 0; index < count; ++index) {
        int messageId = messageIds[index];
        handler.removeMessages(messageId);
      }
    }
  }

  /**
   * Cancels a pending start and notifies the onStop callback.
   */
  public void cancelStart() {
    if (this.handler != null) {
      this.handler.removeMessages(4);
    }

    if (this.callbacks != null) {
      this.callbacks.onStop();
    }

  }
}
