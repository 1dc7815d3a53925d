/*
 * Reacts to every kind of adapter data change by scheduling a RecyclerPreloadTask on the
 * RecyclerView 350 ms later. Calls that come within 50 ms of the previous accepted call are
 * dropped, so a burst of changes schedules a single task.
 */
package app.video.preload

import androidx.recyclerview.widget.RecyclerView

class ExposureAdapterObserver(private val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {

    private var lastPostTime: Long = 0
    override fun onChanged() {
        postExposureItems()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        postExposureItems()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        postExposureItems()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        postExposureItems()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        postExposureItems()
    }

    fun postExposureItems() {
        //50ms内不重复分发曝光事件
        val currentTime = System.currentTimeMillis()
        // Calls inside the window are dropped, not deferred; e.g. posts at 0 ms and 30 ms schedule
        // only one task.
        if ((currentTime - lastPostTime) < 50L) {
            return
        }
        lastPostTime = currentTime
        var checkInterval = 350L
        recyclerView.postDelayed(RecyclerPreloadTask(recyclerView), checkInterval)
    }

}
