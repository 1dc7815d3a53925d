package com.galravan.photonim.imbase.utils.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.Glide;

import java.io.File;

import app.base.AppFiles;
import app.media.MediaSaver;
import app.util.MiscUtils;

/**
 * Downloads a picture through Glide's cache, copies it into the album's camera folder under a
 * timestamp name and adds it to the media store; the listener hears of it only when that worked.
 */
public class ImageLoaderUtils implements IImageLoader {
    private static final ImageLoaderUtils INSTANCE = new ImageLoaderUtils();

    public static ImageLoaderUtils getInstance() {
        return INSTANCE;
    }

    @Override
    public void downloadImage(Context context, String url, OnDownloadImageListener listener) {
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            try {
                File cached = Glide.with(appContext).asFile().load(url).submit().get();
                File dir = new File(MediaSaver.cameraPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File outFile = new File(dir, MiscUtils.appendTimestampString(new StringBuilder(), ".jpg"));
                AppFiles.copyFile(cached, outFile);
                MediaSaver.insertImage(outFile);
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(() -> listener.onDownload(outFile.getAbsolutePath()));
                }
            } catch (Exception e) {
                Log.w("ImageLoaderUtils", "download failed: " + url, e);
            }
        }, "image-download").start();
    }
}
