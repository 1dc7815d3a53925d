/*
 * Frame layout extending RoundCornerFrameLayout that forces its size to a width-to-height ratio,
 * read from XML or set in code. It then clamps the height between optional minimum and maximum
 * pixel bounds. The constructor builds a StatsEntry holding the ratio only when the ratio is
 * positive. onMeasure writes the computed width into that entry's startValue and the height into
 * its endValue, reads them back and passes exact specs to the parent. Without a positive ratio,
 * measuring goes to the parent unchanged, and setAspectRatio replaces the entry and requests a new
 * layout.
 */
package com.normelix.yo.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.normelix.yo.R
import com.mm.recorduisdk.widget.RoundCornerFrameLayout

import app.startup.dialog.StatsEntry

class FixAspectRatioFrameLayout : RoundCornerFrameLayout {

    /**
     * Width divided by height; 0 means no ratio is applied.
     */
    private var aspectRatio: Double = 0.0

    /**
     * 值为 -1 时表示不受最小高度的约束
     */
    private var minCalHeight: Int = 0

    /**
     * Upper height bound in pixels; -1 (attribute absent) or 0 means there is no maximum.
     */
    private var maxCalHeight: Int = 0

    private var aspectRatioHelper: StatsEntry? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.FixAspectRatioLayout)
        aspectRatio = typeArray.getFloat(0, 0f).toDouble()
        minCalHeight = typeArray.getDimensionPixelSize(2, -1)
        maxCalHeight = typeArray.getDimensionPixelSize(1, -1)
        typeArray.recycle()

        // This throws during inflation when the min height exceeds a max height that is set. A max
        // of 0 or below means no bound.
        require(maxCalHeight <= 0 || minCalHeight <= maxCalHeight) { "minCalHeight cannot be larger than maxCalHeight" }
        if (aspectRatio > 0) {
            aspectRatioHelper = StatsEntry(aspectRatio)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatioHelper != null) {
            val ratio = aspectRatioHelper!!.ratio
            aspectRatioHelper?.let {
                val widthMode = MeasureSpec.getMode(widthMeasureSpec)
                // Mode 0 is UNSPECIFIED, and treating its size as Int.MAX_VALUE lets the other
                // dimension decide.
                val widthSize = if (widthMode == 0) {
                    Int.MAX_VALUE
                } else {
                    MeasureSpec.getSize(widthMeasureSpec)
                }

                val heightMode = MeasureSpec.getMode(heightMeasureSpec)
                val heightSize = if (heightMode == 0) {
                    Int.MAX_VALUE
                } else {
                    MeasureSpec.getSize(heightMeasureSpec)
                }

                // Both sizes are fixed by the parent, so the ratio is ignored and the given sizes
                // are kept.
                if (heightMode == MeasureSpec.EXACTLY && widthMode == MeasureSpec.EXACTLY) {
                    it.startValue = widthSize
                    it.endValue = heightSize
                } else if (heightMode == MeasureSpec.EXACTLY) {
                    val value = Math.min(widthSize.toDouble(), heightSize * ratio).toInt()
                    it.startValue = value
                    it.endValue = (value / ratio).toInt()
                } else if (widthMode == MeasureSpec.EXACTLY) {
                    val value = Math.min(heightSize.toDouble(), widthSize / ratio).toInt()
                    it.endValue = value
                    it.startValue = (value * ratio).toInt()
                } else {
                    if (widthSize > heightSize * ratio) {
                        it.endValue = heightSize
                        it.startValue = (heightSize * ratio).toInt()
                    } else {
                        it.startValue = widthSize
                        it.endValue = (widthSize / ratio).toInt()
                    }
                }

                val finalHeight = it.endValue
                    ?: throw IllegalStateException("You need to run measure() before trying to get measured dimensions")
                val finalWidth = it.startValue
                    ?: throw IllegalStateException("You need to run measure() before trying to get measured dimensions")

                // Clamping changes only the height; the width keeps its ratio-based value, so the
                // final box can differ from the ratio.
                val definiteHeight = if (minCalHeight > 0 && finalHeight < minCalHeight) minCalHeight else finalHeight
                val safeHeight =
                    if (1 <= maxCalHeight && maxCalHeight < definiteHeight) maxCalHeight else definiteHeight
                super.onMeasure(
                    MeasureSpec.makeMeasureSpec(finalWidth, View.MeasureSpec.getMode(MeasureSpec.EXACTLY)),
                    MeasureSpec.makeMeasureSpec(safeHeight, View.MeasureSpec.getMode(MeasureSpec.EXACTLY))
                )
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Infinite, NaN, non-positive or unchanged values are ignored, so a ratio can be replaced here
     * but not cleared.
     */
    fun setAspectRatio(newRatio: Double) {
        if (newRatio.isInfinite() || newRatio.isNaN()) {
            return
        }
        if (aspectRatio != newRatio && newRatio > 0) {
            aspectRatio = newRatio
            aspectRatioHelper = StatsEntry(aspectRatio)
            requestLayout()
        }
    }

}
