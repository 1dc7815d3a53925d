/*
 * Load-more callback that forwards each request to the fragment's dataLoader as loadFeed(false),
 * doing nothing when it is null.
 */
package app.feed.card

import com.normelix.yo.ui.feed.view.YoFeedListFragment
import com.mm.recorduisdk.base.recycler.LoadMoreRecyclerView

class FeedLoadMoreListener(private val fragment: YoFeedListFragment) : LoadMoreRecyclerView.LoadMoreListener {
    override fun loadMore() {
        fragment.dataLoader?.loadFeed(false)
    }
}
