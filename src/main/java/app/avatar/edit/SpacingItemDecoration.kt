/*
 * Gives every RecyclerView item the same fixed pixel offsets on all four sides. Neighbouring
 * offsets add up, so right 8 plus left 8 leaves a 16-pixel gap.
 */
package app.avatar.edit

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = left
        outRect.top = top
        outRect.right = right
        outRect.bottom = bottom
    }
}
