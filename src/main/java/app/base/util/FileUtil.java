package app.base.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File reads, deletes and name checks for the Lua bundles and downloads.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** The whole file in memory. */
    public static byte[] readBytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /** Deletes a file, or a directory with everything in it; a missing one is left alone. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** True when {@code path} ends with {@code suffix}; a null path has none. */
    public static boolean endsWith(String path, String suffix) {
        return path != null && path.endsWith(suffix);
    }
}
