/*
 * Glide target that takes a loaded bitmap and either stamps a logo on it or frames it inside a
 * randomly chosen icon. It then writes the result as a JPEG into MediaSaver's camera directory and
 * inserts it into the gallery. After that it switches to DispatcherProvider's other dispatcher to
 * dismiss the loading dialog that SaveMediaUtil.saveImg showed before loading, and it shows a
 * toast and runs the callback only when the save succeeded.
 */
package app.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import app.executor.DispatcherProvider
import app.media.BitmapWatermark
import app.media.IconResources
import app.media.MediaSaver
import app.toast.ToastHelper
import app.util.MiscUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random

class BitmapTarget(
    val banToast: Boolean,
    val addWatermark: Boolean,
    val context: Context,
    val saveUtil: SaveMediaUtil,
    val callback: ((SaveMediaParams) -> Unit)?
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // A mutable RGB_565 copy, which has no alpha channel, so drawing the logo or frame never
        // touches the resource Glide handed in.
        var tempBitmap = resource.copy(Bitmap.Config.RGB_565, true)
        CoroutineScope(DispatcherProvider.getRightNowDispatcher()).launch {
            // Without the frame the image gets the logo.
            if (!addWatermark) {
                BitmapWatermark.addLogo(tempBitmap)
            }
            // 随机选一个相框，把圆角图片旋转后放进相框里
            if (addWatermark) {
                // nextInt(9) yields 0..8, so ICON_IDS must hold at least nine entries.
                val resIndex = Random().nextInt(9)
                val iconBitmap = BitmapFactory.decodeResource(context.resources, IconResources.ICON_IDS[resIndex])
                val iconWidth = iconBitmap.width
                val iconHeight = iconBitmap.height

                val originWidth = tempBitmap.width
                val originHeight = tempBitmap.height

                // The photo is squeezed into a square of 26/30 of the icon width, scaled
                // separately per axis, so its aspect ratio is lost; with a 300 px icon the square
                // is 260 px, and a 520x260 photo gets scaleX 0.5 and scaleY 1.0.
                val size: Float = (iconWidth.toFloat() * (26.0f / 30.0f))

                val scaleX: Float = size / originWidth.toFloat()
                val scaleY: Float = size / originHeight.toFloat()

                // This centres the square in the icon: with a 300x300 icon, (150 - 130) gives an
                // offset of 20 px on each axis.
                val translateX = iconWidth.toFloat() / 2f - size / 2f
                val translateY = iconHeight.toFloat() / 2f - size / 2f

                val matrix = Matrix()
                matrix.setScale(scaleX, scaleY)

                matrix.postTranslate(translateX, translateY)

                val rotate = -3.0f
                // The tilt is applied last, about the icon's centre, so the already scaled and
                // centred photo turns in place.
                matrix.postRotate(rotate, iconWidth.toFloat() / 2f, iconHeight.toFloat() / 2f)

                // ARGB_8888 keeps the corners outside the rounded rect transparent; SRC_IN below
                // then copies photo pixels only where the rect was painted.
                val maskBitmap = Bitmap.createBitmap(originWidth, originHeight, Bitmap.Config.ARGB_8888)
                val maskCanvas = Canvas(maskBitmap)
                val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)

                val rectf = RectF(0f, 0f, originWidth.toFloat(), originHeight.toFloat())
                // The 20 px radius is in photo pixels, so after scaling the visible rounding grows
                // or shrinks with the photo size.
                val rx = 20f
                val ry = 20f
                maskCanvas.drawRoundRect(rectf, rx, ry, maskPaint)
                maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                maskCanvas.drawBitmap(tempBitmap, 0f, 0f, maskPaint)

                // The icon is drawn after the photo, so its opaque parts cover the photo's edges.
                val finalBitmap = Bitmap.createBitmap(iconWidth, iconHeight, iconBitmap.config)
                val canvas = Canvas(finalBitmap)
                //需改变结构图大小，只显示圆角
                canvas.drawBitmap(maskBitmap, matrix, null)
                //把原图笼罩住
                canvas.drawBitmap(iconBitmap, 0f, 0f, null)
                // From here on, the saved file and the callback use the framed bitmap at the
                // icon's size.
                tempBitmap = finalBitmap
            }
            val path = MediaSaver.cameraPath
            // The name is a timestamp string plus ".jpg" inside the camera directory.
            val fileName = MiscUtils.appendTimestampString(StringBuilder(), ".jpg")
            val format = Bitmap.CompressFormat.JPEG
            var saved = false
            try {
                val dir = File(path)
                if (!dir.exists()) {
                    // If mkdirs fails, opening the FileOutputStream throws FileNotFoundException,
                    // which the IOException handler catches and which leaves saved false.
                    dir.mkdirs()
                }

                // create a File object for the output file
                val outFile = File(dir, fileName)

                // now attempt to save the bitmap to that file
                FileOutputStream(outFile).use { fos ->
                    // At quality 50, a failed compress skips the gallery insert, the toast and the
                    // callback.
                    saved = tempBitmap.compress(format, 50, fos)
                    fos.flush()
                }

                if (saved) {
                    val time = System.currentTimeMillis()
                    // The gallery is told about the file only after it was written successfully.
                    MediaSaver.insertImage(outFile)
                }
            } catch (e: IOException) {
                saved = false
                e.printStackTrace()
            }

            withContext(DispatcherProvider.getDispatcher()) {
                // The dialog is dismissed on every outcome, including a failed write.
                saveUtil.loadingDialog.dismiss()
                // The toast is controlled by saveUtil.banToast, not by this target's own banToast
                // field.
                if (saved && !saveUtil.banToast) {
                    ToastHelper.postText("已保存至相册", 0)
                }
                if (saved) {
                    // The callback receives the final bitmap, the directory and the file name,
                    // with null as the fourth argument.
                    callback?.invoke(SaveMediaParams(tempBitmap, path, fileName, null))
                }
            }

        }
    }
}
