/*
 * Receives a bitmap frame and an exception; PhotoRenderer passes null as the exception.
 */
package app.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmap(Bitmap frame, Exception e);
}
