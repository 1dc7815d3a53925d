/*
 * Wraps a feed-data callback so it runs only when the data is non-null.
 */
package app.feed.viewmodel

import com.normelix.yo.ui.feed.data.FeedListData

class FeedDataCallback(val callback: (FeedListData) -> Unit) : (FeedListData?) -> Unit {

    override fun invoke(data: FeedListData?) {
        data?.let { callback(it) }
    }
}
