/*
 * Makes the first grid item span 2×2 cells and every other item 1×1.
 */
package app.avatar.edit

import com.arasthel.spannedgridlayoutmanager.SpanSize

object SpanSizeProvider : (Int) -> SpanSize {
    override fun invoke(position: Int): SpanSize = when (position) {
        0 -> SpanSize(2, 2)
        else -> SpanSize(1, 1)
    }
}
