package app.kit.base.common.ui.lib.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import app.context.AppContext;
import app.errorlog.ErrorReporter;

/**
 * Loads a picture (URL, file or asset URI) as a bitmap on the calling thread, which must not be the
 * main thread: BitmapLoader.load(url).get().
 */
public class BitmapLoader {
    public final String url;

    private BitmapLoader(String url) {
        this.url = url;
    }

    public static BitmapLoader load(String url) {
        return new BitmapLoader(url);
    }

    /** The bitmap, or null when the picture can't be had. */
    public Bitmap get() {
        if (url == null) {
            return null;
        }
        try {
            return Glide.with(AppContext.context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            return null;
        }
    }
}
