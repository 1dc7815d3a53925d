/*
 * Item decoration for a staggered feed that sets per-item padding and, along the way, sets user
 * cards' mark labels and elevation. Feed cards get itemPaddingHorizontal on the right in even
 * spans and on the left in odd spans. The first position seen in each span parity gets that
 * parity's header top padding, and other items get itemPaddingVertical. The first positions are
 * kept across calls, so they depend on which items were measured first.
 */
package app.card.anim

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.growingio.android.sdk.autoburry.VdsAgent
import cement.ExpandingModelAdapter
import cement.ModelViewHolder
import app.feed.adapter.FeedCardItem
import app.feed.adapter.UserCardItem

class StaggeredItemDecoration(private var leftHeaderPadding: Int, private var rightHeaderPadding: Int,
                              private var itemPaddingHorizontal: Int, private var itemPaddingVertical: Int)
    : RecyclerView.ItemDecoration() {
    /**
     * First adapter position seen in an even and an odd span; -1 until set.
     */
    private var firstEvenPosition = -1
    private var firstOddPosition = -1

    override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, recyclerView, state)
        val position = recyclerView.getChildAdapterPosition(view)
        val adapter = recyclerView.adapter as? ExpandingModelAdapter ?: return
        (recyclerView.layoutManager as? StaggeredGridLayoutManager) ?: return
        val lp = view.layoutParams
        val spanIndex = (lp as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: 0
        if (position <= adapter.itemCount && spanIndex != -1) {
            // Offsets and label changes apply only when the position's holder is found as a
            // ModelViewHolder; otherwise the rect stays as super left it.
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) as? ModelViewHolder ?: return
            // spanIndex falls back to 0 when the layout params are not staggered ones, so such
            // items count as even-span items.
            if (spanIndex % 2 == 0) {
                if (firstEvenPosition <= 0) {
                    firstEvenPosition = position
                }
                if (adapter.getModel(position) is FeedCardItem) {
                    outRect.right = itemPaddingHorizontal
                }
            } else {
                if (firstOddPosition <= 0) {
                    firstOddPosition = position
                }
                if (adapter.getModel(position) is FeedCardItem) {
                    outRect.left = itemPaddingHorizontal
                }
            }
            // The mark text goes into descRightView on even spans and descLeftView on odd spans;
            // the other view is hidden, and both are hidden when hasMark is false.
            if (adapter.getModel(position) is UserCardItem && viewHolder is UserCardItem.UserCardViewHolder) {
                val userCard = adapter.getModel(position) as UserCardItem
                val userViewHolder = viewHolder
                if (spanIndex % 2 == 0) {
                    userViewHolder.descLeftView.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(userViewHolder.descLeftView, View.GONE)
                    if (userCard.hasMark()) {
                        userViewHolder.descRightText.text = userCard.feedData?.mark
                        userViewHolder.descRightView.visibility = View.VISIBLE
                        VdsAgent.onSetViewVisibility(userViewHolder.descRightView, View.VISIBLE)
                    } else {
                        userViewHolder.descRightView.visibility = View.GONE
                        VdsAgent.onSetViewVisibility(userViewHolder.descRightView, View.GONE)
                    }
                } else {
                    if (userCard.hasMark()) {
                        userViewHolder.descLeftText.text = userCard.feedData?.mark
                        userViewHolder.descLeftView.visibility = View.VISIBLE
                        VdsAgent.onSetViewVisibility(userViewHolder.descLeftView, View.VISIBLE)
                    } else {
                        userViewHolder.descLeftView.visibility = View.GONE
                        VdsAgent.onSetViewVisibility(userViewHolder.descLeftView, View.GONE)
                    }
                    userViewHolder.descRightView.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(userViewHolder.descRightView, View.GONE)
                }
            }
            // Elevation is set for every user card, even when its holder is not a
            // UserCardViewHolder.
            if (adapter.getModel(position) is UserCardItem) {
                if ((adapter.getModel(position) as? UserCardItem)?.hasMark() == true) {
                    view.elevation = 4f
                } else {
                    view.elevation = 3f
                }
            }
            // Header padding goes only to the remembered first positions; an item matching neither
            // gets itemPaddingVertical.
            if (position == firstEvenPosition) {
                outRect.top = leftHeaderPadding
            } else if (position == firstOddPosition) {
                outRect.top = rightHeaderPadding
            } else {
                outRect.top = itemPaddingVertical
            }
        }
    }
}
