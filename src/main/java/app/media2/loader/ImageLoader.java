package app.media2.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads remote images into views; GlideImageLoader is the implementation.
 */
public interface ImageLoader {
    void pauseLoad(Context context);

    void resumeLoad(Context context);

    void loadRoundedImage(Context context, String url, ImageView imageView);

    void loadResized(Context context, ImageView imageView, String loadingUrl, int width, int height);

    void loadThumbnail(Context context, String url, ImageView imageView);

    void loadImage(Context context, String url, ImageView imageView);
}
