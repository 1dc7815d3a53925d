/*
 * Implements ImageProvider on top of Glide. Display, load and preload all go through loadImage,
 * which builds a request and adds an optional weak-referenced result listener, a crop
 * transformation and a placeholder. It then binds the request to an ImageView, or only preloads it
 * when there is no view. Drawable names become resource ids through getResourceId, which caches
 * lookups in a per-instance LRU cache used by both loadResourceDrawable and the placeholder path.
 * Each loading entry point does nothing when the context is a finishing or destroyed Activity.
 */
package app.image2

import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import app.mls.core.AppInfo
import app.kit.image.ImageLoadCallback
import app.kit.image.ImageProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import android.util.LruCache
import java.io.File
import java.lang.ref.WeakReference

/**
 * @desc 图片加载扩展实现
 */
class ImageLoaderImpl() : ImageProvider {
    /**
     * Maps drawable names to resource ids, including 0 for names that are not found, so misses are
     * cached too; holds at most 50 entries.
     */
    private val resourceCache: LruCache<String, Int> = LruCache<String, Int>(50)


    override fun loadResourceDrawable(context: Context?, name: String): Drawable? {
        if (TextUtils.isEmpty(name)) {
            return null
        } else {
            val resId: Int = getResourceId(name)
            // getIdentifier gives 0 for an unknown name, so a result of 0 or below returns null; a
            // null context also returns null, although the lookup has already run.
            return if (resId <= 0 || context == null) null else  context.getResources().getDrawable(resId, null)
        }
    }

    override fun display(
        context: Context,
        imageView: ImageView,
        url: String,
        placeHolder: String?,
        cropRect: RectF?,
        listener: ImageLoadCallback?
    ) {
        loadImage(context, imageView, url, cropRect, placeHolder, listener)
    }

    override fun load(context: Context, imageView: ImageView, url: String, placeHolder: String?, cropRect: RectF?, listener: ImageLoadCallback?) {
        loadImage(context, imageView, url, cropRect, placeHolder, listener)
    }

    /**
     * There is no view and no placeholder here, so the request is only preloaded into the cache.
     */
    override fun preload(context: Context, url: String, cropRect: RectF?, listener: ImageLoadCallback?) {
        loadImage(context, null, url, cropRect, null, listener)
    }

    override fun pauseRequests(view: ViewGroup, context: Context) {
        if (isActivityDestroyed(context)) {
            return
        }
        Glide.with(view).pauseRequests()
    }

    override fun resumeRequests(view: ViewGroup, context: Context) {
        if (isActivityDestroyed(context)) {
            return
        }
        Glide.with(view).resumeRequests()
    }

    private fun loadImage(
        context: Context,
        imageView: ImageView?,
        url: String,
        cropRect: RectF?,
        placeHolder: String?,
        callback: ImageLoadCallback?,
        requestCode: Int? = null
    ) {
        // Returns before any request starts when the Activity is finishing or destroyed, so the
        // callback is never called.
        if (isActivityDestroyed(context)) {
            return
        }
        var requestBuilder: RequestBuilder<Drawable>
        if (callback != null) {
            // The weak reference lets the caller's callback be collected while the request is
            // pending, and ImageLoadListener then drops the result.
            val callbackRef: WeakReference<ImageLoadCallback> = WeakReference<ImageLoadCallback>(callback)
            requestBuilder = Glide.with(context).load(url).listener(ImageLoadListener(callbackRef))
        } else {
            requestBuilder = Glide.with(context).load(url)
        }
        if (cropRect != null) {

            // Preloads have no ImageView, so FIT_CENTER is handed to RectCrop; the rect
            // coordinates are truncated, for example 10.7 becomes 10.
            val scaleType: ImageView.ScaleType = imageView?.scaleType
                ?: ImageView.ScaleType.FIT_CENTER
            val transformation = RectCrop(
                cropRect.left.toInt(),
                cropRect.top.toInt(),
                cropRect.right.toInt(),
                cropRect.bottom.toInt(),
                scaleType
            )
            requestBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(transformation))

        }
        if (placeHolder != null) {
            // The placeholder is first tried as a drawable resource name and then as a file path;
            // if neither matches, no placeholder is set.
            val holderResId: Int = getResourceId(placeHolder)

            if (holderResId > 0) {
                requestBuilder = requestBuilder.apply(RequestOptions().placeholder(holderResId))
            } else if (File(placeHolder).exists()) {
                val drawable: Drawable? = Drawable.createFromPath(placeHolder)
                requestBuilder = requestBuilder.apply(RequestOptions().placeholder(drawable))
            }
        }
        if (imageView != null) {
            requestBuilder.into(DrawableImageViewTarget(imageView))
        } else {
            // no view to show it in: load at original size into the cache
            requestBuilder.preload()
        }
    }

    /**
     * 判断Activity是否销毁
     */
    private fun isActivityDestroyed(context: Context): Boolean {
        // Only an Activity context is checked, and any other context counts as alive.
        if (context is Activity) {
            val activity: Activity = context
            return activity.isFinishing || activity.isDestroyed
        }
        return false
    }

    /**
     * Resolves the name with AppInfo.appContext and AppInfo.getPackageName() rather than the
     * caller's context, so names are looked up among that package's drawables.
     */
    fun getResourceId(name: String): Int {
        val resId: Int? = resourceCache.get(name)
        if (resId != null) return resId
        val cacheHolder = CacheHolder
        val context: Context = AppInfo.appContext
        val res: Int = context.getResources().getIdentifier(
            name, "drawable", AppInfo.getPackageName()
        )
        // The id is stored even when it is 0, so a missing name is not looked up again until it is
        // evicted.
        resourceCache.put(name, res)
        return res
    }
}
