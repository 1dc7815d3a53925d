/*
 * A Runnable that writes a bitmap to a path and reports the outcome to the PhotoCallback held by
 * the given ScreenCapture.
 */
package app.image;

import android.graphics.Bitmap;

import com.core.glcore.util.BitmapPrivateProtocolUtil;

import app.callback.PhotoCallback;

public class SaveBitmapTask implements Runnable {
	public final String path;
	public final Bitmap bitmap;
	public final ScreenCapture capture;

	public SaveBitmapTask(ScreenCapture capture, Bitmap bitmap, String path) {
		super();
		this.capture = capture;
		this.bitmap = bitmap;
		this.path = path;
	}

	@Override
	public void run() {
		// Holding the capture's monitor keeps saves for one capture from overlapping. Success
		// reports code 0 with no error, and any exception from saving or the callback reports -1
		// with that exception.
		synchronized (capture) {
			try {
				BitmapPrivateProtocolUtil.saveBitmap(this.path, this.bitmap);
				PhotoCallback listener = capture.listener;
				if (listener != null) {
					listener.onTakePhotoComplete(0, null);
				}
			} catch (Exception e) {
				PhotoCallback listener = capture.listener;
				if (listener != null) {
					listener.onTakePhotoComplete(-1, e);
				}
			}
		}
	}

}
