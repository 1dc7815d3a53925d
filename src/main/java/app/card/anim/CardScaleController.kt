/*
 * Shrinks visible feed cards as they near the top or bottom of the screen, using each card's
 * window position. updateCardScales first records the last completely visible index, then sets
 * scaleX and scaleY on each visible BaseFeedHolder's root view. scaleFactor and minScale are
 * overwritten per card, so they keep the last card's values. Nothing happens until recyclerView is
 * set with a StaggeredLayoutManagerWithSmoothScroller.
 */
package app.card.anim

import androidx.recyclerview.widget.RecyclerView
import com.mm.recorduisdk.widget.recyclerview.layoutmanager.StaggeredLayoutManagerWithSmoothScroller
import app.feed.adapter.BaseFeedHolder
import app.display.DisplayUtils

/**
 * 动态更改卡片缩放
 */
class CardScaleController {

    @JvmField var recyclerView: RecyclerView? = null

    /**
     * 从顶部起完整显示的最后一项
     */
    var lastFullyVisibleIndex: Int = 0

    var scaleFactor: Float = 0.25f

    var minScale: Float = 0.4f

    /** Called once the list has been sent back to its first item: the cards are scaled anew. */
    fun onScrolledToTop() {
        updateCardScales()
    }

    fun updateCardScales() {
        val staggeredGridLayoutManager = recyclerView?.layoutManager as? StaggeredLayoutManagerWithSmoothScroller
        staggeredGridLayoutManager?.run {
            this@CardScaleController.apply {
                // Updated only while the first completely visible item is position 0; otherwise
                // the earlier value is kept.
                completelyVisibleItemRange.takeIf { it.size > 1 && it[0] == 0}?.run {
                    lastFullyVisibleIndex = get(1)
                }
            }
            val visibleRange = this.visibleItemRange
            // Needs at least two visible items and an end index below itemCount, or no card is
            // scaled.
            if (visibleRange.size > 1 && visibleRange[1] > visibleRange[0] && visibleRange[1] < this.itemCount) {
                for (i in visibleRange[0]..visibleRange[1]) {
                    val feedViewHolder = recyclerView?.findViewHolderForAdapterPosition(i) as? BaseFeedHolder
                    feedViewHolder?.run {
                        val intArray = IntArray(2)
                        itemView.getLocationInWindow(intArray)
                        if (i <= lastFullyVisibleIndex) {
                            // Cards up to lastFullyVisibleIndex get a top zone that grows with
                            // their index, e.g. index 2 gives 0.12 of the screen height, and never
                            // scale below 0.5.
                            scaleFactor = i * 0.06f
                            minScale = 0.5f
                        } else {
                            scaleFactor = 0.25f
                            minScale = 0.4f
                        }
                        //从上缩放
                        if (intArray[1] > -itemView.measuredHeight && intArray[1] < DisplayUtils.getScreenHeight() * scaleFactor) {
                            // With card height 400, screen 2000 and factor 0.25, a top at 100
                            // gives 500/900 ≈ 0.56, so the scale is 0.4 + 0.6 × 0.56 ≈ 0.73.
                            val half = (intArray[1] + itemView.measuredHeight)/(DisplayUtils.getScreenHeight() * scaleFactor + itemView.measuredHeight)
                            getRootView().scaleX = minScale + (1-minScale)*half
                            getRootView().scaleY = minScale + (1-minScale)*half
                            //从下缩放
                        } else if (intArray[1] > DisplayUtils.getScreenHeight() * 0.55f && intArray[1] < DisplayUtils.getScreenHeight()) {
                            // The bottom zone is the lower 45% of the screen: a top at 1550 on a
                            // 2000 screen gives 450/900 = 0.5.
                            val half = (DisplayUtils.getScreenHeight() - intArray[1])/((1-0.55f)*DisplayUtils.getScreenHeight())
                            getRootView().scaleX = minScale + (1-minScale)*half
                            getRootView().scaleY = minScale + (1-minScale)*half
                        } else {
                            getRootView().scaleX = 1f
                            getRootView().scaleY = 1f
                        }
                    }
                }
            }
        }
    }
}
