/*
 * Gives a view a rounded-rectangle outline covering its full bounds, with the corner radius taken
 * from the RoundSurfaceView passed in.
 */
package app.mln.ui.helper

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundSurfaceView

/**
 * RoundSurfaceView 边框
 */
class RoundOutlineProvider(private val roundView: RoundSurfaceView) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        // Read on every call, so a changed radius applies whenever the outline is next recomputed.
        val radius = roundView.radius
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
