package com.galravan.photonim.imbase.utils;

import java.io.File;

import app.context.AppContext;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The folder downloaded chat videos go to, under the app's files directory; made if missing.
     */
    public static String getVideoPath() {
        File dir = new File(AppContext.context.getFilesDir(), "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
