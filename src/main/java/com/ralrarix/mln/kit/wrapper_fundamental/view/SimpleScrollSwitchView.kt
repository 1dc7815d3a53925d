/*
 * Wraps the first child inflated inside this scroll-switch view in a vertical rounded container,
 * below a centered handle bar. onFinishInflate runs setupLayout, which builds rootLayout and
 * topView, moves the child into rootLayout and inserts rootLayout at index 0, filling the parent.
 * rootBgColor and setTopViewVisibity then restyle the views built there; before setupLayout runs,
 * setting the color only stores it.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.display.DisplayUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralrarix.mln.kit.wrapper_fundamental.R

/**
 * [SimpleScrollSwitchView] 顶层为[RoundCornerLinearLayout]，优先将view移动到顶层
 */
class SimpleScrollSwitchView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BaseScrollSwitchView(context, attrs, defStyle) {

    var topView: View? = null
    var rootLayout: RoundCornerLinearLayout? = null

    /**
     * Opaque white by default; the setter repaints both built views, and setupLayout reads the
     * stored value, so a color set earlier is still applied.
     */
    var rootBgColor: Int = 0xffffffff.toInt()
        set(value) {
            field = value
            rootLayout?.setBackgroundColor(value)
            topView?.setBackgroundColor(value)
        }

    /**
     * Run once per inflation: a second call would take the existing rootLayout as child 0 and nest
     * it. Children after the first stay direct children and, with rootLayout at index 0, draw
     * above it.
     */
    fun setupLayout() {
        var child: View? = null
        if (childCount > 0) {
            child = getChildAt(0)
        }
        rootLayout = RoundCornerLinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(rootBgColor)
            setRadii(DisplayUtils.dip2px(15f), DisplayUtils.dip2px(15f), 0, 0)
        }

        topView = LinearLayout(context).apply {
            setBackgroundColor(rootBgColor)
            // A 32x4dp bar with 10dp above and below gives the handle row a height of 24dp.
            val params = LinearLayout.LayoutParams(DisplayUtils.dip2px(32f), DisplayUtils.dip2px(4f)).apply {
                topMargin = DisplayUtils.dip2px(10f)
                bottomMargin = DisplayUtils.dip2px(10f)
            }
            val roundView = View(context).apply {
                background = DisplayUtils.getDrawable(com.normelix.yo.R.drawable.bg_20dp_round_corner_ebebeb)
            }
            gravity = Gravity.CENTER_HORIZONTAL
            addView(roundView, params)

            rootLayout?.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // The original child is appended after topView, so it sits below the handle.
        child?.let {
            removeView(it)
            rootLayout?.addView(it)
        }

        addView(rootLayout, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupLayout()
    }

    //子view可以为空
    fun setTopViewVisibity(isShow: Boolean) {
        // Showing restores the 15dp radii on the first two corners; hiding removes the handle and
        // sets radius 0, squaring all corners. VdsAgent is told of each visibility change.
        if (isShow) {
            topView?.let {
                it.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(it, View.VISIBLE)
            }
            rootLayout?.setRadii(DisplayUtils.dip2px(15f), DisplayUtils.dip2px(15f), 0, 0)
        } else {
            topView?.let {
                it.visibility = View.GONE
                VdsAgent.onSetViewVisibility(it, View.GONE)
            }
            rootLayout?.setRadius(0)
        }
    }
}
