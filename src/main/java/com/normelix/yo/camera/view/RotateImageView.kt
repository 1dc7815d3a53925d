/*
 * Draws a bitmap with a 3D tilt. updateRotation turns X/Y angles into a perspective matrix using
 * android.graphics.Camera, and dispatchDraw paints the bitmap through that matrix after scaling it
 * to the view size less padding on each side. The matrix is shared state that only updateRotation
 * rebuilds and every draw reads. setRotateBitmap therefore redraws with the last tilt, which is
 * the identity matrix until updateRotation has run.
 */
package com.normelix.yo.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class RotateImageView(context: Context, attrs: AttributeSet?) : View(context, attrs, -1) {

    private var rotateBitmap: Bitmap? = null

    private var centerX: Int = 0
    private var centerY: Int = -1
    private val matrix = Matrix()
    private val paint: Paint = Paint()

    /**
     * Setting padding rebuilds the matrix with zero angles, but the throttle in updateRotation can
     * drop this call.
     */
    var padding: Int = 0
        set(value) {
            field = value
            updateRotation(0, 0)
        }

    private val maxFps = 10
    private var lastUpdateTime: Long = -1
    private val camera = Camera()

    var scale = 1.0f

    init {
        setWillNotDraw(false)
        paint.isAntiAlias = true
        scale = context.resources.displayMetrics.density
    }

    fun setRotateBitmap(bitmap: Bitmap?) {
        rotateBitmap = bitmap
        invalidate()
    }

    fun updateRotation(rotationX: Int, rotationY: Int) {
        val time = System.currentTimeMillis()
        // Throttle: 1000 / maxFps = 100 ms, so calls at t=1000, 1050 and 1100 rebuild, skip and
        // rebuild respectively.
        if (time - lastUpdateTime < 1000 / maxFps) {
            return
        }
        lastUpdateTime = time
        // Uses the current size, so a call made before layout pivots around 0,0.
        centerX = width / 2
        centerY = height / 2
        camera.save()
        if (padding > 0) {
            camera.translate(padding.toFloat(), -padding.toFloat(), 0f)
        }
        camera.rotateX(-rotationX.toFloat())
        camera.rotateY(rotationY.toFloat())
        camera.getMatrix(matrix)
        camera.restore()

        val mValues = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        matrix.getValues(mValues) //获取数值

        // Indices 6 and 7 are the perspective terms; dividing by scale (the display density, e.g.
        // 3.0) cuts the depth distortion threefold.
        mValues[6] = mValues[6] / scale
        mValues[7] = mValues[7] / scale
        matrix.setValues(mValues)

        // Moving the centre to the origin first and back afterwards makes the tilt pivot on the
        // view centre, not the top-left corner.
        matrix.preTranslate(-centerX.toFloat(), -centerY.toFloat())
        matrix.postTranslate(centerX.toFloat(), centerY.toFloat())
        postInvalidate()

    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        var bitmap = rotateBitmap
        if (bitmap != null) {
            // realWidth and realHeight must be positive, because createScaledBitmap throws for
            // zero or negative sizes. Later resizes scale from this stored copy, not from the
            // bitmap passed in.
            val realWidth = realWidth
            // Rescales when the width or height differs from the view size less 2 * padding. The scaled copy is stored,
            // so it is rebuilt only when the size changes.
            if (bitmap.width != realWidth || bitmap.height != realHeight) {
                bitmap = Bitmap.createScaledBitmap(bitmap, realWidth, realHeight, true)
                this.rotateBitmap = bitmap
            }
            canvas.drawBitmap(bitmap, matrix, paint)
        }
    }

    private val realWidth: Int
        get() {
            return width - padding * 2
        }
    private val realHeight: Int
        get() {
            return height - padding * 2
        }
}
