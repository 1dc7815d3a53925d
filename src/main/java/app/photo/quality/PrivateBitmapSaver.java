/*
 * After a photo is taken, loads the bitmap stored at a path through the private protocol utility,
 * deletes that file and saves the image as a JPEG at quality 80. Any exception sets the shared
 * failure flag and reports to the optional callback. The latch is then counted down so a waiter
 * can read the flag.
 */
package app.photo.quality;

import android.graphics.Bitmap;

import com.core.glcore.util.BitmapPrivateProtocolUtil;

import app.callback.PhotoCallback;
import app.media.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PrivateBitmapSaver implements PhotoCallback {

  public final String path;

  public final File output;

  public final AtomicBoolean failed;

  public final FileResultCallback callback;

  public final CountDownLatch downLatch;


  @Override public final void onTakePhotoComplete(int index, Exception e) {
    String path = this.path;
    File output = this.output;
    AtomicBoolean failed = this.failed;
    FileResultCallback callback = this.callback;
    CountDownLatch downLatch = this.downLatch;
    try {
      Bitmap bitmap = BitmapPrivateProtocolUtil.getBitmap(path);
      // Deletion comes before writing and happens whether or not output is set, so the file is
      // gone even if saving later fails; if loading throws, the file is kept.
      new File(path).delete();
      if (output != null) {
        FileOutputStream stream = null;
        try {
          stream = new FileOutputStream(output);
          // Write errors in this block are passed on to the outer handler, which sets failed.
          if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
            throw new IOException("compress failed");
          }
        } finally {
          AppUtils.closeQuietly(stream);
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
      failed.set(true);
      if (callback != null) {
        // The message comes from the exception passed into this callback, not the caught one, and
        // falls back to "error" when none was given.
        callback.onFailure(e != null ? e.getMessage() : "error");
      }
    }
    downLatch.countDown();
  }

  public PrivateBitmapSaver(String path, File output, AtomicBoolean failed, FileResultCallback callback,
      CountDownLatch downLatch) {
    this.path = path;
    this.output = output;
    this.failed = failed;
    this.callback = callback;
    this.downLatch = downLatch;
  }
}
