/*
 * Reads a rectangle of the current OpenGL framebuffer into an upright Android bitmap rotated by a
 * given angle. It also holds the frame source, the listener that SaveBitmapTask notifies, and
 * busy, paused and cancelled flags.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import app.callback.BitmapCallback;
import app.callback.PhotoCallback;

import java.nio.IntBuffer;

/**
 * 预览屏幕
 */
public class ScreenCapture {

	public BitmapCallback frameSource;
	public PhotoCallback listener;
	public boolean busy = false;

	public volatile boolean paused = false;
	public volatile boolean cancelled = false;

	public final Bitmap readPixels(int x, int y, int width, int height, int angle) {
		// A zero or negative size returns null; otherwise the buffer holds one int per RGBA pixel,
		// so 720x1280 needs 921600 entries.
		if (height > 0 && width > 0) {
			int len = width * height;
			IntBuffer pixels = IntBuffer.allocate(len);
			GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
			Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bmp.copyPixelsFromBuffer(pixels);
			// GL rows start at the bottom, so flip vertically before rotating
			Matrix matrix = new Matrix();
			matrix.postScale(1, -1);
			matrix.postRotate(angle);
			// For 90 or 270 degrees the returned bitmap has width and height swapped.
			return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
		}
		return null;
	}

}
