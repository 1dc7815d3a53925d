package app.image2

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * @desc glide按矩形裁剪: cuts the pixel rect (left, top, right, bottom), clamped to the bitmap, then
 * fits it to the target size as the view's scale type does (CENTER_CROP crops, the rest fit
 * inside).
 */
class RectCrop(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int,
    private val scaleType: ImageView.ScaleType
) : BitmapTransformation() {

    private val cacheKey: String = "${RectCrop::class.java.name}.$left.$top.$right.$bottom.$scaleType"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKey.toByteArray(Key.CHARSET))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val l = left.coerceIn(0, toTransform.width - 1)
        val t = top.coerceIn(0, toTransform.height - 1)
        val w = (right.coerceAtMost(toTransform.width) - l).coerceAtLeast(1)
        val h = (bottom.coerceAtMost(toTransform.height) - t).coerceAtLeast(1)
        val cropped = Bitmap.createBitmap(toTransform, l, t, w, h)
        return if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            TransformationUtils.centerCrop(pool, cropped, outWidth, outHeight)
        } else {
            TransformationUtils.fitCenter(pool, cropped, outWidth, outHeight)
        }
    }

    override fun equals(other: Any?): Boolean = other is RectCrop && other.cacheKey == cacheKey

    override fun hashCode(): Int = cacheKey.hashCode()
}
