/*
 * Waits up to two seconds on a shared latch, then reports success through the callback unless the
 * shared failure flag is set; when the flag is set it reports nothing.
 */
package app.photo.quality;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.config.CameraConfig;

public final class DelayedCompletionTask implements Runnable {

  public final CountDownLatch downLatch;

  public final AtomicBoolean failed;

  public final FileResultCallback callback;

  public final File source;

  public final File target;

  public final CameraConfig options;


  @Override public final void run() {
    CountDownLatch latch = this.downLatch;
    AtomicBoolean failed = this.failed;
    FileResultCallback callback = this.callback;
    File source = this.source;
    File target = this.target;
    CameraConfig options = this.options;
    try {
      // The result of await is ignored: if 2000 ms pass without the latch reaching zero, success
      // is still reported as long as the flag was never set. An interrupt also ends the wait and
      // falls through to the same check.
      latch.await(2000L, TimeUnit.MILLISECONDS);
    } catch (InterruptedException exception) {
    }
    if (!failed.get() && callback != null) {
      // When no options are given, mode 1 is passed.
      callback.onSuccess(source, target, options != null ? options.mode : 1);
    }
  }

  public DelayedCompletionTask(CountDownLatch downLatch, AtomicBoolean failed, FileResultCallback callback,
      File source, File target, CameraConfig options) {
    this.downLatch = downLatch;
    this.failed = failed;
    this.callback = callback;
    this.source = source;
    this.target = target;
    this.options = options;
  }
}
