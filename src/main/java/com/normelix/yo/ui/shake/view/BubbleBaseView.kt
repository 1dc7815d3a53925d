/*
 * Rounded-corner frame layout extended by BubbleRobeView and BubbleView, carrying a needProtected
 * flag that defaults to false.
 */
package com.normelix.yo.ui.shake.view

import android.content.Context
import android.util.AttributeSet
import com.talvetra.momo.android.view.RoundCornerFrameLayout

/**
 * 气泡基类View
 */
open class BubbleBaseView(context: Context, attributeSet: AttributeSet? = null, defStyleAttr:Int = 0)
    :RoundCornerFrameLayout(context, attributeSet, defStyleAttr) {

    var needProtected = false
}
