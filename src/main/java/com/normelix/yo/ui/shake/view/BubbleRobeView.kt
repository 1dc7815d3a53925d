/*
 * Solid-colour bubble that, on attach, paints the colour resource given to setColor and pops in
 * with a 300 ms scale-up from zero size.
 */
package com.normelix.yo.ui.shake.view

import android.content.Context
import android.view.View
import android.view.animation.ScaleAnimation

/**
 * 长袍气泡
 */
class BubbleRobeView(context:Context) : BubbleBaseView(context) {

    var colorRes = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The colour is read only here, so setColor must run before the view is attached.
        setBackgroundColor(resources.getColor(colorRes))
        visibility = View.GONE
        // layoutParams must already be set, because its width and height feed the pivot.
        val scaleAnimation = ScaleAnimation(
                0f,1f,
                0f,1f,
                x+layoutParams.width/2, y+layoutParams.height/2
        )
        scaleAnimation.duration = 300
        startAnimation(scaleAnimation)
        visibility = View.VISIBLE
    }

    fun setColor(color:Int){
        colorRes = color
    }
}
