package com.ralrarix.mln.kit.wrapper_mln.fundamental

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.ralrarix.mln.kit.wrapper_fundamental.view.BaseScrollSwitchView
import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundCornerLinearLayout

/**
 * Scroll-switch view built from code with no attributes; its fields hold layout references and a
 * white default color, but nothing here assigns or applies them.
 */
class LuaScrollSwitchView(context: Context) : BaseScrollSwitchView(context, null, 0) {
    var topView: View? = null
    var rootLayout: RoundCornerLinearLayout? = null
    var contentLayout: FrameLayout? = null

    var rootBgColor: Int = 0xffffffff.toInt()

}
