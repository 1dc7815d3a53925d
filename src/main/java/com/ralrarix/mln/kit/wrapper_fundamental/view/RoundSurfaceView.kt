/*
 * SurfaceView whose outline uses the surface_radius attribute read at construction; with no
 * context or a radius of 0 it keeps the default outline and no clipping.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import app.mln.ui.helper.RoundOutlineProvider
import com.ralrarix.mln.kit.wrapper_fundamental.R

class RoundSurfaceView(context: Context?, attrs: AttributeSet?) : SurfaceView(context, attrs, 0, 0) {

    var radius = 0f

    init {
        context?.obtainStyledAttributes(attrs, R.styleable.SurfaceRoundView)?.let {
            radius = it.getDimension(R.styleable.SurfaceRoundView_surface_radius, 0f)
            // The TypedArray is recycled right after reading, as the platform requires.
            it.recycle()
        }
        if (radius > 0) {
            outlineProvider = RoundOutlineProvider(this)
            clipToOutline = true
        }
    }
}
