/*
 * Glide request manager that creates AppRequestBuilder instances through its as override and
 * narrows the parent's typed builder and load results to that type, so callers can chain app-typed
 * calls directly. It also converts any default options it is given into AppRequestOptions.
 */
package app.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide host, Lifecycle owner, RequestManagerTreeNode node, Context context) {
        super(host, owner, node, context);
    }

    /**
     * The casts in asBitmap, asDrawable and the others hold only if the superclass builds its builders through as.
     */
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        // Builds a new builder on each call, sharing this manager's Glide instance and context.
        return new AppRequestBuilder<>(this.glide, this, cls, this.context);
    }

    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    public AppRequestBuilder<File> downloadOnly() {
        return (AppRequestBuilder<File>) super.downloadOnly();
    }

    /**
     * In Glide these load calls go through asDrawable, so the result is the builder that as
     * created.
     */
    public AppRequestBuilder<Drawable> load(Uri uri) {
        return (AppRequestBuilder<Drawable>) super.load(uri);
    }

    public AppRequestBuilder<Drawable> load(File file) {
        return (AppRequestBuilder<Drawable>) super.load(file);
    }

    public AppRequestBuilder<Drawable> load(Integer num) {
        return (AppRequestBuilder<Drawable>) super.load(num);
    }

    public AppRequestBuilder<Drawable> load(Object obj) {
        return (AppRequestBuilder<Drawable>) super.load(obj);
    }

    public AppRequestBuilder<Drawable> load(String str) {
        return (AppRequestBuilder<Drawable>) super.load(str);
    }

    /**
     * Both branches hand super.setRequestOptions an AppRequestOptions; other options are first copied into a new
     * one.
     */
    public void setRequestOptions(RequestOptions options) {
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // The passed options are copied onto a fresh instance, so the caller's object is left
            // as it was.
            super.setRequestOptions(new AppRequestOptions().applyOptions(options));
        }
    }
}
