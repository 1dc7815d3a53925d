package com.galravan.photonim.imbase.utils.image;

import android.content.Context;

/**
 * Image loading of the IM base: saving a picture from its url into the album.
 */
public interface IImageLoader {

    /** Called on the main thread with the saved file's path once a download is in the album. */
    interface OnDownloadImageListener {
        void onDownload(String path);
    }

    void downloadImage(Context context, String url, OnDownloadImageListener listener);
}
