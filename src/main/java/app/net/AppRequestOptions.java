/*
 * Glide RequestOptions subclass whose option setters return AppRequestOptions, so chained calls
 * keep the app type; AppRequestManager builds one of these whenever it is handed plain options.
 * Every override forwards to the parent and casts its result. The cast holds because the parent
 * returns this object or a clone of it, and cloning keeps the runtime class.
 */
package app.net;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {
    public AppRequestOptions useAnimationPool(boolean flag) {
        return (AppRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * Public alias of apply with a narrowed return type; AppRequestManager.setRequestOptions uses it to convert
     * foreign options.
     */
    public AppRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    /**
     * Merges the options set on the argument into this object, overriding values already set here.
     */
    public AppRequestOptions apply(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    /**
     * After this, a locked instance no longer throws on change; each setter works on a clone
     * instead.
     */
    public AppRequestOptions autoClone() {
        return (AppRequestOptions) super.autoClone();
    }

    public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    /**
     * Yields an unlocked copy that can be changed freely.
     */
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    public AppRequestOptions decode(Class<?> cls) {
        return (AppRequestOptions) super.decode(cls);
    }

    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy value) {
        return (AppRequestOptions) super.diskCacheStrategy(value);
    }

    public AppRequestOptions downsample(DownsampleStrategy value) {
        return (AppRequestOptions) super.downsample(value);
    }

    /**
     * Once locked, setters throw unless autoClone was also called; clone gives a copy that can be
     * changed.
     */
    public AppRequestOptions lock() {
        return (AppRequestOptions) super.lock();
    }

    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    public AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    public AppRequestOptions placeholder(Drawable drawable) {
        return (AppRequestOptions) super.placeholder(drawable);
    }

    public AppRequestOptions priority(Priority value) {
        return (AppRequestOptions) super.priority(value);
    }

    /**
     * Y links the value's type to the option's type, so a mismatched pair fails to compile.
     */
    public <Y> AppRequestOptions set(Option<Y> option, Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    public AppRequestOptions signature(Key value) {
        return (AppRequestOptions) super.signature(value);
    }

    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    public AppRequestOptions transform(Transformation<Bitmap> value) {
        return (AppRequestOptions) super.transform(value);
    }
}
