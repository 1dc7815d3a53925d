package app.cache.task;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * File names and paths of the files a page names: a "file://" url stands for the local path it
 * carries, any other text is a path; a url's file name is its last path segment.
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    public static boolean isUrl(String path) {
        return path != null && path.startsWith("file://");
    }

    public static String toLocalPath(String url) {
        return Uri.parse(url).getPath();
    }

    /** Null for an empty name. */
    public static File toFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(isUrl(path) ? toLocalPath(path) : path);
    }

    public static String getFileName(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
    }
}
