package app.media.picker.base.ui.common.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import app.context.AppContext;

/**
 * Loads one image (a file path or a url) as a bitmap on the calling thread, through Glide; it must
 * not be the main thread.
 */
public class ResourceManager {
    public final String source;

    public ResourceManager(String source) {
        this.source = source;
    }

    public static ResourceManager invoke(String source) {
        return new ResourceManager(source);
    }

    /** The decoded image, or null when it cannot be loaded. */
    public Bitmap getBitmap() {
        if (source == null) {
            return null;
        }
        try {
            return Glide.with(AppContext.context).asBitmap().load(source).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
