// Stand-in for com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager (not on Maven Central):
// a GridLayoutManager whose items take the column span their SpanSize gives (row spans are not laid out).
package com.arasthel.spannedgridlayoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpannedGridLayoutManager(val orientation: Orientation, spans: Int) :
    GridLayoutManager(null as Context?, spans,
        if (orientation == Orientation.VERTICAL) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false) {

    enum class Orientation { VERTICAL, HORIZONTAL }

    var itemOrderIsStable: Boolean = false

    class SpanSizeLookup(val lookupFunction: (Int) -> SpanSize) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = lookupFunction(position).width
    }
}
