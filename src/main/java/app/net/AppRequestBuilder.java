/*
 * Subclasses Glide's RequestBuilder so that chained option and load calls keep the
 * AppRequestBuilder type instead of falling back to the parent type. Each override delegates to
 * the parent. Most cast the parent's result, which holds while the parent returns this builder or
 * a clone of it, since cloning keeps the runtime class. The addListener and listener methods and
 * most load overloads instead return this builder itself after the parent call. Instances come
 * from AppRequestManager.as.
 */
package app.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public AppRequestBuilder(Glide host, RequestManager manager, Class<TranscodeType> cls, Context context) {
        super(host, manager, cls, context);
    }

    @SafeVarargs
    public final AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... values) {
        return (AppRequestBuilder<TranscodeType>) super.transform(values);
    }

    public AppRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    /**
     * Unlike listener, this keeps the listeners already added and appends this one.
     */
    public AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        super.addListener(listener);
        return this;
    }

    public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (AppRequestBuilder<TranscodeType>) super.apply(options);
    }

    public AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        // Drops the listeners added before, then adds this one.
        super.listener(listener);
        return this;
    }

    public AppRequestBuilder<TranscodeType> load(Uri uri) {
        super.load(uri);
        return this;
    }

    public AppRequestBuilder<TranscodeType> load(File file) {
        super.load(file);
        return this;
    }

    /**
     * This is the one load overload that casts and returns the parent's result rather than
     * returning this.
     */
    public AppRequestBuilder<TranscodeType> load(Integer num) {
        return (AppRequestBuilder<TranscodeType>) super.load(num);
    }

    /**
     * Catch-all model overload: Java picks the Uri, File, Integer or String overload when the
     * static type matches, and this one otherwise.
     */
    public AppRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    public AppRequestBuilder<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }

    /**
     * The cast holds because cloning keeps the runtime class, so the copy is an AppRequestBuilder
     * too.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder) super.clone();
    }

    public AppRequestBuilder<TranscodeType> centerCrop() {
        return (AppRequestBuilder<TranscodeType>) super.centerCrop();
    }

    public AppRequestBuilder<TranscodeType> decode(Class<?> cls) {
        return (AppRequestBuilder<TranscodeType>) super.decode(cls);
    }

    public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy value) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(value);
    }

    public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy value) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(value);
    }

    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    public AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    public AppRequestBuilder<TranscodeType> optionalFitCenter() {
        return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * Fixes the decoded target size to width by height pixels.
     */
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    public AppRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    public AppRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    public AppRequestBuilder<TranscodeType> priority(Priority value) {
        return (AppRequestBuilder<TranscodeType>) super.priority(value);
    }

    /**
     * Y ties the value's type to the option's type, so a mismatched pair fails to compile.
     */
    public <Y> AppRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    public AppRequestBuilder<TranscodeType> signature(Key value) {
        return (AppRequestBuilder<TranscodeType>) super.signature(value);
    }

    public AppRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    /**
     * Single-transformation form; the varargs form above takes several transformations in one
     * call.
     */
    public AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> value) {
        return (AppRequestBuilder<TranscodeType>) super.transform(value);
    }
}
