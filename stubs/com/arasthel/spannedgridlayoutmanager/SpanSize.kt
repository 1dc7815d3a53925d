// Stand-in for com.arasthel.spannedgridlayoutmanager.SpanSize of Arasthel's SpannedGridLayoutManager
// (not on Maven Central): the columns and rows one item covers.
package com.arasthel.spannedgridlayoutmanager

data class SpanSize(val width: Int, val height: Int)
