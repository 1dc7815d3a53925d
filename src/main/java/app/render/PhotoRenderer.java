/*
 * Extends GlRenderer to read back a region of the drawn frame when a capture is requested. The
 * shared ScreenCapture carries the request flag busy, the paused flag that stops drawing, and both
 * callbacks; captureFrame and the two setters all lock on it. A captured bitmap goes to the frame
 * callback if one is set, otherwise to a SaveBitmapTask on TaskDispatcher, and any failure reaches
 * the photo listener with result -1.
 */
package app.render;

import android.graphics.Bitmap;

import app.callback.BitmapCallback;
import app.callback.PhotoCallback;
import app.image.SaveBitmapTask;
import app.image.ScreenCapture;
import core.thread.TaskDispatcher;

public class PhotoRenderer extends GlRenderer {
    public int orientation = 0;
    public int left = 0;
    public int top = 0;
    public int width = 0;
    public int height = 0;
    public String path;
    public ScreenCapture captureState;

    public PhotoRenderer() {
        this.captureState = new ScreenCapture();
    }

    @Override
    public void drawFrame() {
        ScreenCapture state = this.captureState;
        // Drawing stops while a capture has paused it, and also when captureState is null.
        if (state == null || state.paused) {
            return;
        }
        super.drawFrame();
    }

    @Override
    public void captureFrame() {
        ScreenCapture state = this.captureState;
        String path = this.path;
        // Region, orientation and path are read once, before locking, so one capture uses a single
        // set of values.
        int orientation = this.orientation;
        int left = this.left;
        int top = this.top;
        int width = this.width;
        int height = this.height;
        synchronized(state) {
            if (state.busy) {
                try {
                    state.paused = true;
                    Bitmap bmp = state.readPixels(left, top, width, height, orientation);
                    // A cancelled request unpauses drawing at once; the bitmap is still delivered
                    // below.
                    if (state.cancelled) {
                        state.paused = false;
                    }
                    BitmapCallback source = state.frameSource;
                    if (source != null) {
                        source.onBitmap(bmp, null);
                    } else {
                        TaskDispatcher.execute(2, new SaveBitmapTask(state, bmp, path));
                    }
                } catch (Exception e) {
                    state.paused = false;
                    PhotoCallback callback = state.listener;
                    if (callback != null) {
                        callback.onTakePhotoComplete(-1, e);
                    }
                }
                // busy is cleared after both success and failure, so each request yields at most
                // one capture.
                state.busy = false;
            }
        }
    }

    public void setCallback(BitmapCallback callback) {
        ScreenCapture state = this.captureState;
        if (state != null) {
            synchronized(state) {
                state.frameSource = callback;
            }
        }
    }

    public void setPhotoListener(PhotoCallback callback) {
        ScreenCapture state = this.captureState;
        if (state != null) {
            synchronized(state) {
                state.listener = callback;
            }
        }
    }
}
