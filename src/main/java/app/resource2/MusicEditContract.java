package app.resource2;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * The image pre-download's log tag and its check of a downloaded file.
 */
public final class MusicEditContract {
    public static final String TAG = "PreImageDownload";

    /** A file counts when it decodes as an image with a size. */
    public static boolean isValid(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
