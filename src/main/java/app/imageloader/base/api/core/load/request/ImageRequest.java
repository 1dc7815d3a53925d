package app.imageloader.base.api.core.load.request;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/** One picture to load into a view through Glide, with the options set on it. */
public class ImageRequest {
    public final String url;
    public RequestOptions options;

    public ImageRequest(String url) {
        this.url = url;
    }

    public static ImageRequest load(String url) {
        return new ImageRequest(url);
    }

    public void into(ImageView view) {
        RequestBuilder<?> builder = Glide.with(view).load(url);
        if (options != null) {
            builder = builder.apply(options);
        }
        builder.into(view);
    }
}
