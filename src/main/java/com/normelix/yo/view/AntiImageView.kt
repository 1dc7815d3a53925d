/*
 * Sets one shared PaintFlagsDrawFilter on the canvas, then runs the normal ImageView drawing.
 */
package com.normelix.yo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import android.widget.ImageView

/**
 * 绘制时开启抗锯齿与位图过滤的 ImageView
 */
class AntiImageView @JvmOverloads constructor(context: Context, attributeSe: AttributeSet? = null) :
    ImageView(context, attributeSe, -1) {

    /**
     * Created once and reused on every draw; it clears no paint flags and adds the two listed
     * ones.
     */
    private val drawFilter: DrawFilter =
        PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    override fun onDraw(canvas: Canvas) {
        // Must come before super.onDraw so the filter applies to this frame.
        canvas.drawFilter = drawFilter
        super.onDraw(canvas)
    }
}
