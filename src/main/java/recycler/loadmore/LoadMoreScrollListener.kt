/*
 * Decides, on each scroll toward the end of a LoadMoreRecyclerView, whether to ask its listener
 * for the next page. It measures how close the visible items are to the last item, using the last
 * position of each span for the staggered type and the first visible position for the others. It
 * then checks the loading flag and the no-more state held by the view's load-more adapter or model
 * before calling loadMore.
 */
package recycler.loadmore

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.mm.recorduisdk.base.recycler.LoadMoreRecyclerView

class LoadMoreScrollListener(private val loadMoreView: LoadMoreRecyclerView) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only movement toward the list end counts: downward normally, upward when the view is
        // reversed.
        if ((dy > 0 && !loadMoreView.isReversed) || (dy < 0 && loadMoreView.isReversed)) {
            // 2: 瀑布流布局
            val needLoadMore = if (loadMoreView.layoutType == 2) {
                // The layout manager must be set; a null one throws here.
                val totalItemCount = loadMoreView.layoutManager!!.itemCount
                val lastVisibleItemPositions =
                    (loadMoreView.layoutManager as StaggeredGridLayoutManager?)?.findLastVisibleItemPositions(null)

                if (lastVisibleItemPositions != null && lastVisibleItemPositions.isNotEmpty()) {
                    var containsLastItem = false
                    for (lastItemPosition in lastVisibleItemPositions.indices) {
                        // Some span's last visible position must reach visibleThreshold before
                        // the end or beyond; e.g. 20 items and threshold 3 need position 16 or later.
                        if (lastVisibleItemPositions[lastItemPosition] >= totalItemCount - 1 - loadMoreView.visibleThreshold) {
                            containsLastItem = true
                            break
                        }
                    }
                    containsLastItem
                } else {
                    false
                }
            } else {
                val childCount = loadMoreView.layoutManager!!.childCount
                val itemCount = loadMoreView.layoutManager!!.itemCount
                // 0: 线性布局, 1: 网格布局, 3: Flexbox布局
                val firstVisibleItem = when (loadMoreView.layoutType) {
                    0 -> {
                        val layoutManager = loadMoreView.layoutManager as LinearLayoutManager?
                        layoutManager?.findFirstVisibleItemPosition() ?: 0
                    }
                    1 -> {
                        val layoutManager = loadMoreView.layoutManager as GridLayoutManager?
                        layoutManager?.findFirstVisibleItemPosition() ?: 0
                    }
                    3 -> {
                        val layoutManager = loadMoreView.layoutManager as FlexboxLayoutManager?
                        layoutManager?.findFirstVisibleItemPosition() ?: 0
                    }
                    else -> 0
                }
                // The list counts as near the end when the items not currently attached fit within
                // the first visible position plus the threshold; e.g. 50 items, 10 attached and
                // threshold 5 trigger once the first visible position reaches 35.
                itemCount - childCount <= firstVisibleItem + loadMoreView.visibleThreshold
            }
            // There is no more data when the adapter says so, when neither adapter nor model is
            // set, or when the model says so.
            val hasNoMore =
                if (loadMoreView.loadMoreAdapter != null && loadMoreView.loadMoreAdapter!!.noMore) true else loadMoreView.loadMoreAdapter == null && loadMoreView.loadMoreModel == null || loadMoreView.loadMoreModel != null && loadMoreView.loadMoreModel!!.noMore
            if (!loadMoreView.isLoading && !hasNoMore && needLoadMore) {
                if (loadMoreView.onLoadMoreListener != null) {
                    // Setting isLoading before calling loadMore blocks repeat triggers from later
                    // scroll events while the flag stays true. Without a listener, nothing
                    // changes.
                    loadMoreView.isLoading = true
                    loadMoreView.loadMoreAdapter?.setLoadState(0)
                    loadMoreView.loadMoreModel?.setLoadState(0)
                    loadMoreView.onLoadMoreListener?.loadMore()
                }
            }
        }
    }
}
