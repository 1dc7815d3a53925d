/*
 * Walks the items a RecyclerView currently shows and invokes ExposureCallback on each model that
 * implements it. It reads two position ranges from the layout manager: the partly visible one and
 * the completely visible one. For each visible position it then fetches the model from either
 * adapter kind, along with the bound ModelViewHolder. ExposureScrollListener calls it during
 * scrolling and again when scrolling stops.
 */
package app.video.preload

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.media.util.AppUtils
import app.video.geometry.PointArrayProvider
import cement.ModelAdapter
import cement.ModelViewHolder
import recycler.adapter.AdapterItem

object ExposureHelper {

    fun dispatchExposure(view: RecyclerView) {
        val adapter = view.adapter
        // Only these two adapter kinds hand out models by position; any other adapter ends the
        // call with no callbacks.
        if (adapter !is AdapterItem<*> && adapter !is ModelAdapter) {
            return
        }
        val layoutManager = view.layoutManager
        var adapterPositions: IntArray? = null
        var globalPositions: IntArray? = null
        // 取出分发事件所需要的参数: 可见范围和完整显示的范围
        if (layoutManager is PointArrayProvider) {
            adapterPositions = layoutManager.completelyVisibleItemRange
            globalPositions = layoutManager.visibleItemRange
        } else if (layoutManager is LinearLayoutManager) {
            adapterPositions = intArrayOf(
                layoutManager.findFirstCompletelyVisibleItemPosition(),
                layoutManager.findLastCompletelyVisibleItemPosition()
            )
            globalPositions = intArrayOf(
                layoutManager.findFirstVisibleItemPosition(),
                layoutManager.findLastVisibleItemPosition()
            )
        } else if (layoutManager is StaggeredGridLayoutManager) {
            //多列布局中取出最小和最大的位置
            val firstCompletelyVisibleItemPositions = layoutManager.findFirstCompletelyVisibleItemPositions(null)
            val lastCompletelyVisibleItemPositions = layoutManager.findLastCompletelyVisibleItemPositions(null)

            adapterPositions = intArrayOf(
                AppUtils.min(*firstCompletelyVisibleItemPositions),
                AppUtils.max(*lastCompletelyVisibleItemPositions)
            )
            val firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null)
            val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)

            globalPositions = intArrayOf(
                AppUtils.min(*firstVisibleItemPositions),
                AppUtils.max(*lastVisibleItemPositions)
            )
        }
        // Any other layout manager leaves both ranges null, so nothing is dispatched.
        if (adapterPositions == null || globalPositions == null) {
            return
        }
        // A negative start, such as the -1 a linear layout manager reports when it has no visible
        // child, means there is nothing to walk.
        if (globalPositions[0] < 0) {
            return
        }
        val count = globalPositions[1]
        for (i in globalPositions[0]..count) {

            var modelItem: Any? = null
            if (adapter is AdapterItem<*>) {
                modelItem = adapter.getItem(i)
            } else if (adapter is ModelAdapter) {
                modelItem = adapter.models.getOrNull(i)
            }
            if (modelItem is recycler.space.ExposureCallback) {
                val holder = view.findViewHolderForAdapterPosition(i)
                // Positions without a bound holder are skipped, so callbacks only reach views that
                // are actually laid out.
                if (holder != null && holder is ModelViewHolder) {
                    (modelItem as recycler.space.ExposureCallback).onExposure(view.getContext(), i, holder)
                    // Fully visible items also get onUnexposure; e.g. visible 3..8 with complete
                    // 4..7 gives onExposure to all six and onUnexposure to 4 through 7. If no item
                    // is complete, the range is -1..-1 and no position matches.
                    if (i >= adapterPositions!![0] && i <= adapterPositions!![1]) {
                        (modelItem as recycler.space.ExposureCallback).onUnexposure(view.getContext(), i, holder)
                    }
                }
            }

        }
    }
}
