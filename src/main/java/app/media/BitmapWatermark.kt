/*
 * Draws a drawable resource as a logo into the bottom-right corner of the given bitmap, changing
 * that bitmap in place and returning the same instance. A bounds-only decode first reads the
 * logo's width, so the second decode can scale it down before it is drawn onto the canvas.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.normelix.yo.R
import app.context.AppContext

object BitmapWatermark {

    fun addLogo(resource: Bitmap): Bitmap {
        val canvas = Canvas(resource)
        // For a 1420 px wide bitmap this gives 224 px, and the margin below gives 32 px.
        val reqWidth = (resource.width * 112.0f / 710.0f).toInt()
        val res = AppContext.context.resources
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(res, R.drawable.ic_launcher_background, options)
        val srcWidth = options.outWidth
        // Scale the logo down to reqWidth through the decode densities
        if (srcWidth > reqWidth) {
            options.inTargetDensity = reqWidth
            options.inDensity = srcWidth
        }
        options.inJustDecodeBounds = false
        options.inMutable = true
        val logo = BitmapFactory.decodeResource(res, R.drawable.ic_launcher_background, options)
        val margin = (resource.width * 16.0f / 710.0f).toInt()
        val src = Rect(0, 0, logo.width, logo.height)
        val dst = Rect(resource.width - logo.width - margin, resource.height - logo.height - margin, resource.width - margin, resource.height - margin)
        val paint = Paint()
        paint.isFilterBitmap = true
        paint.isAntiAlias = true
        canvas.drawBitmap(logo, src, dst, paint)
        // The logo is needed only for this one draw, so its pixels are released right away.
        logo.recycle()
        return resource
    }

}
