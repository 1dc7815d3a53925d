/*
 * Saves a bitmap delivered through a callback as a JPEG file at quality 80 and reports the outcome
 * through shared objects. A failure sets the shared flag and tells the optional result callback.
 * After the write or the failure report, the latch is counted down once, so a thread waiting on it
 * can then read the flag.
 */
package app.photo.quality;

import android.graphics.Bitmap;

import app.callback.BitmapCallback;
import app.media.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BitmapFileSaver implements BitmapCallback {

  /**
   * When this is null, a non-null bitmap is accepted without being written and without marking
   * failure.
   */
  public final File output;

  public final AtomicBoolean failed;

  public final FileResultCallback callback;

  public final CountDownLatch downLatch;


  @Override public final void onBitmap(Bitmap bitmap, Exception e) {
    File output = this.output;
    AtomicBoolean failed = this.failed;
    FileResultCallback callback = this.callback;
    CountDownLatch downLatch = this.downLatch;
    // A null bitmap or a failed file write counts as failure; e is not consulted.
    if (bitmap != null) {
      if (output != null) {
        FileOutputStream stream = null;
        try {
          stream = new FileOutputStream(output);
          // Write errors are reported as failure.
          if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
            throw new IOException("compress failed");
          }
        } catch (Exception ex) {
          failed.set(true);
          if (callback != null) {
            callback.onFailure("error");
          }
        } finally {
          AppUtils.closeQuietly(stream);
        }
      }
    } else {
      failed.set(true);
      if (callback != null) {
        callback.onFailure("error");
      }
    }
    // This runs after success, after failure and in the null-output case, so a waiter is released
    // whatever happened.
    downLatch.countDown();
  }

  public BitmapFileSaver(File output, AtomicBoolean failed, FileResultCallback callback,
      CountDownLatch downLatch) {
    this.output = output;
    this.failed = failed;
    this.callback = callback;
    this.downLatch = downLatch;
  }
}
