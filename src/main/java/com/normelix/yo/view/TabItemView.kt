/*
 * Bottom-bar tab that inflates a fixed layout into itself, keeps references to its child views and
 * sets the label from a styled attribute. Callers can switch the icon to a static image with
 * setItemImageResource or swap custom content into the placeholder group with setTmpLayout.
 */
package com.normelix.yo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.normelix.yo.R
import com.talvetra.svgaplayer.view.MomoSVGAImageView

class TabItemView : FrameLayout {

    lateinit var itemSvga: MomoSVGAImageView
    lateinit var itemText: TextView
    lateinit var viewRedText: TextView
    lateinit var viewRedImg: ImageView
    lateinit var itemImage: ImageView
    lateinit var tempView: ViewGroup
    lateinit var bubbleLayout: View
    lateinit var labelGroupView: View
    lateinit var redTextLayout: View
    lateinit var bubbleTempImg: ImageView
    var tabText = ""

    var currentUrl = ""

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs, 0
    ) {
        if (attrs != null) {
            val typedArray =
                context.theme.obtainStyledAttributes(attrs, R.styleable.MainTabItem, 0, 0)
            // With attrs, the label comes from attribute index 0, and the string template turns a
            // missing value into the text "null". Without attrs, it stays empty.
            tabText = "${typedArray.getString(0)}"
            typedArray.recycle()
        }
        // Inflating with this as the parent attaches the layout and returns this view, so the
        // lookups below search its children.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.common_bottombar_tab, this)
        itemSvga = view.findViewById(R.id.iv_tab)
        itemSvga.setClearsAfterStop(false)
        itemText = view.findViewById(R.id.tab_item_tv_label)
        viewRedText = view.findViewById(R.id.tab_item_tv_badge)
        viewRedImg = view.findViewById(R.id.tabitem_iv_badge)
        itemImage = view.findViewById(R.id.civ_avatar)
        tempView = view.findViewById(R.id.temp_view)
        bubbleLayout = view.findViewById(R.id.fl_bubble_container)
        labelGroupView = view.findViewById(R.id.ll_tab_item_tv_label)
        bubbleTempImg = view.findViewById(R.id.bubble_temp_img)
        itemText.text = tabText
    }

    /**
     * Shows the static image and hides the animated icon view; nothing in this class reverses the
     * switch.
     */
    fun setItemImageResource(id: Int) {
        this.itemImage.visibility = View.VISIBLE
        this.itemSvga.visibility = View.GONE
        itemImage.setImageResource(id)

    }

    fun getTmpLayout(): View = tempView

    /**
     * Old content is removed first so only the new child remains. Inflating with a null parent
     * drops the root's layout_ attributes, so addView applies default params.
     */
    fun setTmpLayout(layoutRes: Int) {
        tempView.removeAllViews()
        val view = LayoutInflater.from(context).inflate(layoutRes, null)
        tempView.addView(view)
    }
}
