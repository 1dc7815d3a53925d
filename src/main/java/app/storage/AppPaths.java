package app.storage;

import app.base.AppFiles;

import java.io.File;

/**
 * The app's named directories under its root directory, made on first use.
 */
public final class AppPaths {
    public static final File storageDir = AppFiles.getRootDirectory();
    public static final File stickerDir = getDir("sticker");

    public static File getDir(String name) {
        File dir = new File(AppFiles.getRootDirectory(), name);
        dir.mkdirs();
        return dir;
    }
}
