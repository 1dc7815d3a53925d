/*
 * Reports item exposure for a RecyclerView by scanning its visible adapter positions and notifying
 * the models found there. A data observer schedules a delayed scan after adapter changes. A scroll
 * listener scans when scrolling stops and, throttled, while the list is not settling. Both
 * triggers end in exposureItems, which reads the visible and completely visible ranges from the
 * layout manager and looks up each model through the adapter.
 */
package com.galravan.photonim.imbase.expose

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.utils.recycleadapter.RvBaseAdapter
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder
import app.media.util.AppUtils
import app.video.geometry.PointArrayProvider
import cement.ModelAdapter
import cement.ModelItem
import cement.ModelViewHolder
import recycler.adapter.AdapterItem
import recycler.space.ExposureCallback

object RecyclerViewExposureLogHelper {
    /**
     * Only these three adapter kinds have a model lookup in getModel; any other adapter makes the
     * scan return early.
     */
    private fun checkAdapter(adapter: Any?): Boolean {
        return adapter is AdapterItem<*> || adapter is ModelAdapter || adapter is RvBaseAdapter
    }

    /**
     * Any Exception from range lookup, model access or an item callback is logged with its stack
     * trace and dropped, so scroll and data-change handling carry on.
     */
    private fun exposureItems(rv: RecyclerView) {
        try {
            exposureItemsInner(rv)
        } catch (e: Exception) {
            MDLog.printErrStackTrace("MomoVideoSDK", e)
        }
    }

    private fun exposureItemsInner(rv: RecyclerView) {
        if (!checkAdapter(rv.adapter)) {
            return
        }

        val adapter = rv.adapter
        val visibleItemRange = getVisibleItemRange(rv)
        val completelyVisibleItemRange = getCompletelyVisibleItemRange(rv)
        if (visibleItemRange == null || completelyVisibleItemRange == null) {
            return
        }
        // A first position of -1 (RecyclerView.NO_POSITION) means nothing is visible, so there is
        // nothing to report.
        if (visibleItemRange[0] < 0) {
            return
        }
        var model: Any? = null
        // The range is inclusive: visible [3, 7] with completely visible [4, 6] gives the first
        // callback for 3 to 7 and the second only for 4 to 6.
        for (i in visibleItemRange[0]..visibleItemRange[1]) {
            model = getModel(adapter, i)
            if (model is ExposureCallback) {
                val viewHolder = rv.findViewHolderForAdapterPosition(i)
                // Each branch needs the holder type its callback accepts; a position with no bound
                // holder, or with another holder type, is skipped.
                if (viewHolder == null || viewHolder !is ModelViewHolder) {
                    continue
                }
                // item 曝光
                (model as ExposureCallback).onExposure(rv.context, i, viewHolder)
                // item 完全曝光
                if (i < completelyVisibleItemRange[0] || i > completelyVisibleItemRange[1]) {
                    continue
                }
                (model as ExposureCallback).onUnexposure(rv.context, i, viewHolder)
            } else if (model is ExposureRvWithHolder) {
                val viewHolder = rv.findViewHolderForAdapterPosition(i)
                if (viewHolder == null || viewHolder !is RvViewHolder) {
                    continue
                }
                // item 曝光
                (model as ExposureRvWithHolder).onExposure(rv.context, i, viewHolder)
                // item 完全曝光
                if (i < completelyVisibleItemRange[0] || i > completelyVisibleItemRange[1]) {
                    continue
                }
                (model as ExposureRvWithHolder).onCompletelyExposure(rv.context, i, viewHolder)
            }
        }
    }

    /**
     * 获取完全可见的item position范围
     */
    private fun getCompletelyVisibleItemRange(rv: RecyclerView): IntArray? {
        // PointArrayProvider is tested first, so a layout manager implementing it supplies its own
        // ranges even if it also extends LinearLayoutManager.
        val poolClass: Class<PointArrayProvider> = PointArrayProvider::class.java
        val layoutManager = rv.layoutManager
        if (poolClass.isInstance(layoutManager)) {
            val poolProvider = layoutManager as PointArrayProvider
            return poolProvider.completelyVisibleItemRange
        }

        if (LinearLayoutManager::class.java.isInstance(layoutManager)) {
            return intArrayOf(
                (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition(),
                layoutManager.findLastCompletelyVisibleItemPosition()
            )
        }
        if (StaggeredGridLayoutManager::class.java.isInstance(layoutManager)) {
            // Staggered grids return one position per span; AppUtils.min and AppUtils.max reduce
            // these per-span results to a single [first, last] pair.
            val staggeredGridLayoutManager = layoutManager as StaggeredGridLayoutManager?
            val first: IntArray =
                staggeredGridLayoutManager!!.findFirstCompletelyVisibleItemPositions(null)
            val last: IntArray =
                staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null)
            return intArrayOf(AppUtils.min(*first), AppUtils.max(*last))
        }

        return null
    }

    private fun getModel(adapter: Any?, position: Int): Any? {
        if (adapter is AdapterItem<*>) {
            return (adapter as AdapterItem<*>?)!!.getItem(position)
        } else if (adapter is ModelAdapter) {
            // getOrNull yields null past the end of models, which fails both interface checks and
            // skips that position.
            return (adapter as ModelAdapter?)!!.models.getOrNull(position)
        } else if (adapter is RvBaseAdapter) {
            return (adapter as RvBaseAdapter?)!!.getModel(position)
        } else {
            return null
        }
    }

    /**
     * Returns -1 for layout managers that are neither linear nor staggered; the scroll listener
     * then ignores every scroll event.
     */
    private fun getOrientation(rv: RecyclerView): Int {
        val layoutManager = rv.layoutManager
        if (LinearLayoutManager::class.java.isInstance(layoutManager)) {
            val linearLayoutManager = layoutManager as LinearLayoutManager?
            return linearLayoutManager!!.orientation
        }
        if (StaggeredGridLayoutManager::class.java.isInstance(layoutManager)) {
            val layoutManager =
                layoutManager as StaggeredGridLayoutManager?
            return layoutManager!!.orientation
        }

        return -1
    }

    private fun getVisibleItemRange(rv: RecyclerView): IntArray? {
        val poolClass: Class<PointArrayProvider> = PointArrayProvider::class.java
        val layoutManager = rv.layoutManager
        if (poolClass.isInstance(layoutManager)) {
            val poolProvider = layoutManager as PointArrayProvider
            return poolProvider.visibleItemRange
        }
        if (LinearLayoutManager::class.java.isInstance(layoutManager)) {
            return intArrayOf(
                (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(),
                layoutManager.findLastVisibleItemPosition()
            )
        }
        if (StaggeredGridLayoutManager::class.java.isInstance(layoutManager)) {
            val staggeredGridLayoutManager = layoutManager as StaggeredGridLayoutManager?
            val first: IntArray = staggeredGridLayoutManager!!.findFirstVisibleItemPositions(null)
            val last: IntArray = staggeredGridLayoutManager.findLastVisibleItemPositions(null)
            return intArrayOf(AppUtils.min(*first), AppUtils.max(*last))
        }

        return null
    }

    @Suppress("NewApi")
    fun getAdapterDataObserver(rv: RecyclerView): RecyclerView.AdapterDataObserver {
        return object : RecyclerView.AdapterDataObserver() {
            var lastChangedTime: Long = 0
            override fun onChanged() {
                postExposureItems()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                postExposureItems()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                postExposureItems()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                postExposureItems()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                postExposureItems()
            }

            private fun postExposureItems() {
                val now = System.currentTimeMillis()
                // Notifications within 50 ms of the last accepted one are dropped, so changes at
                // 0, 30 and 60 ms schedule scans only for 0 and 60.
                if (now - lastChangedTime < 50) {
                    return
                }
                lastChangedTime = System.currentTimeMillis()
                val view = rv
                // The 350 ms delay gives the RecyclerView time to lay out the changed items before
                // visible positions are read.
                view.postDelayed({ exposureItems(view) }, 350)
            }
        }
    }

    @Suppress("NewApi")
    fun getOnScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            var lastExposureTime: Long = 0
            var scrollState = 0
            var orientation = -2
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                this.scrollState = newState
                // Resetting the timestamp lets the first onScrolled of a new drag scan at once
                // instead of waiting out the throttle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    lastExposureTime = 0
                    return
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastExposureTime = 0
                    exposureItems(rv)
                    return
                }
            }

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Flings produce no scans; the IDLE transition that ends a fling resets the
                // throttle and reports the items where the list came to rest.
                if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    return
                }

                // Only movement along the layout's own axis counts; a zero delta on that axis, or
                // an orientation of -1, ends the call.
                when (getOrientation(rv)) {
                    RecyclerView.HORIZONTAL -> {
                        if (dx == 0) {
                            return
                        }
                    }
                    RecyclerView.VERTICAL -> {
                        if (dy == 0) {
                            return
                        }
                    }
                    else -> {
                        return
                    }
                }

                val now = System.currentTimeMillis()
                // Limits scans to one per 120 ms: if the last scan ran at 1000 ms, events at 1050
                // and 1110 are ignored and one at 1120 scans.
                if (now - lastExposureTime < 120) {
                    return
                }

                lastExposureTime = now
                exposureItems(rv)
            }

            private fun getOrientation(rv: RecyclerView): Int {
                // -2 marks the orientation as not yet read, so it is fetched once and reused for
                // the listener's lifetime.
                if (this.orientation == -2) {
                    this.orientation = RecyclerViewExposureLogHelper.getOrientation(rv)
                }
                return this.orientation
            }
        }
    }

}
