/*
 * Contract a feed list screen implements so other code can install the adapter and drive loading,
 * refreshing, the empty state, load-more and scrolling.
 */
package app.feed.card

import androidx.fragment.app.Fragment
import cement.ExpandingModelAdapter

interface FeedListControl {

    fun getFragment(): Fragment

    fun setFeedAdapter(adapter: ExpandingModelAdapter)

    fun dismissLoading()

    fun setRefreshing(refresh: Boolean)

    fun setEmptyVisible(visible: Boolean)

    fun setLoadMoreEnabled(visible: Boolean)

    fun resetFeedState()

    fun refreshData()

    fun scrollToTop()
}
