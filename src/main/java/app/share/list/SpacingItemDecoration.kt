/*
 * Adds gaps between RecyclerView items along a horizontal or vertical axis, with a separate edge
 * gap before the first item and after the last.
 */
package app.share.list

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spacing: Int,
    private val edgeSpacing: Int,
    private val orientation: Int = LinearLayout.HORIZONTAL
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With no adapter, itemCount is 0, so the last-item check compares against -1.
        val itemCount = parent.adapter?.itemCount ?: 0
        val itemPosition = parent.getChildAdapterPosition(view)

        // 第一个 item 设置特殊前间距
        if (itemPosition == 0) {
            // Any orientation value other than the two LinearLayout constants leaves the rect
            // unchanged.
            if (orientation == LinearLayout.HORIZONTAL) {
                outRect.left = edgeSpacing
            } else if (orientation == LinearLayout.VERTICAL) {
                outRect.top = edgeSpacing
            }
        } else {
            // 其他 item 正常间距
            if (orientation == LinearLayout.HORIZONTAL) {
                outRect.left = spacing
            } else if (orientation == LinearLayout.VERTICAL) {
                outRect.top = spacing
            }
        }

        // 最后一个 item 设置特殊后间距
        if (itemPosition == (itemCount - 1)) {
            if (orientation == LinearLayout.HORIZONTAL) {
                outRect.right = edgeSpacing
            } else if (orientation == LinearLayout.VERTICAL) {
                outRect.bottom = edgeSpacing
            }
        }
    }
}
