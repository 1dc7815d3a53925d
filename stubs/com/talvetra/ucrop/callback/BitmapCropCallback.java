// Stand-in for the uCrop fork's BitmapCropCallback (uCrop is not on Maven Central): told where the crop was
// written and its offset and size in the source image, or why it failed.
package com.talvetra.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
