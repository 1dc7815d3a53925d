package app.kit.image;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * How the Lua engine loads the images of its pages.
 */
public interface ImageProvider {
    Drawable loadResourceDrawable(Context context, String name);

    void display(Context context, ImageView imageView, String url, String placeHolder, RectF cropRect, ImageLoadCallback listener);

    void load(Context context, ImageView imageView, String url, String placeHolder, RectF cropRect, ImageLoadCallback listener);

    void preload(Context context, String url, RectF cropRect, ImageLoadCallback listener);

    void pauseRequests(ViewGroup view, Context context);

    void resumeRequests(ViewGroup view, Context context);
}
