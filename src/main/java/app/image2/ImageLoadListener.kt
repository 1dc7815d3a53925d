/*
 * Passes Glide request results to an ImageLoadCallback held through a weak reference, so the
 * listener does not keep the callback alive. Success passes the drawable with a null message, and
 * failure passes null with the exception message. Both methods return false, which leaves Glide to
 * update the target itself.
 */
package app.image2

import android.graphics.drawable.Drawable
import app.kit.image.ImageLoadCallback
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.lang.ref.WeakReference

/**
 * @desc Glide图片加载监听
 */
class ImageLoadListener(private val callbackRef: WeakReference<ImageLoadCallback>) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?, model: Any, target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // If the callback has already been collected, the result is dropped without notice.
        val callback: ImageLoadCallback = callbackRef.get() ?: return false
        callback.onLoadResult(null, e!!.message)
        return false
    }

    override fun onResourceReady(
        resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val drawable: Drawable? = resource
        val callback: ImageLoadCallback = callbackRef.get() ?: return false
        callback.onLoadResult(drawable, null)
        return false
    }
}
