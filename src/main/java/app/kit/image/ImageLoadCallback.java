package app.kit.image;

import android.graphics.drawable.Drawable;

/**
 * Result of one image load of the Lua engine's image provider: the drawable, or null and the
 * error message.
 */
public interface ImageLoadCallback {
    void onLoadResult(Drawable drawable, String errorMessage);
}
