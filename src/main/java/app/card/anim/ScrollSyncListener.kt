/*
 * Keeps CardScaleController in step with the list: it refreshes lastFullyVisibleIndex whenever the
 * scroll state becomes non-idle and rescales cards on every vertical scroll.
 */
package app.card.anim

import androidx.recyclerview.widget.RecyclerView
import com.mm.recorduisdk.widget.recyclerview.layoutmanager.StaggeredLayoutManagerWithSmoothScroller

class ScrollSyncListener(private val controller: CardScaleController) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            (controller.recyclerView?.layoutManager as? StaggeredLayoutManagerWithSmoothScroller)?.run {
                controller.apply {
                    completelyVisibleItemRange.takeIf { it.size > 1 && it[0] == 0}?.run {
                        lastFullyVisibleIndex = get(1)
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy != 0)
            controller.updateCardScales()
    }
}
