/*
 * Glide transformation that blurs a bitmap with BitmapUtil.blur at the given radius, first
 * shrinking it when the scale truncates to more than 1. The disk cache key mixes a fixed
 * class-derived string with the radius and scale bytes, so changing either gives a separate cache
 * entry.
 */
package app.image2

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.talvetra.mls.util.BitmapUtil
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * @desc glide高斯模糊
 */
class BlurTransformation(private val radius: Int, private val scale: Float) : BitmapTransformation() {

    private val cacheKey: String =
        BlurTransformation::class.java.getName() + ".1"

    private val cacheKeyBytes: ByteArray = cacheKey.toByteArray(Key.CHARSET)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKeyBytes)
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putFloat(scale).array())
    }

    public override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        // Scale is truncated, so 1.9 blurs at full size, while a scale of 3 shrinks a 1000x600
        // bitmap to 333x200 before blurring.
        val intScale: Int = scale.toInt()
        return if (intScale <= 1) {
            BitmapUtil.blur(toTransform, radius)
        } else {
            val bitmap = Bitmap.createScaledBitmap(
                toTransform,
                toTransform.width / scale.toInt(),
                toTransform.height / scale.toInt(),
                false
            )
            BitmapUtil.blur(bitmap, radius)
        }
    }

}
