/*
 * Gson-mapped page of feed results: counts, an index and a list of FeedItemData that starts empty
 * rather than null.
 */
package com.normelix.yo.ui.feed.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class FeedListData {

    @Expose
    var total = 0

    @Expose
    var remain = 0

    @Expose
    var index = 0

    @Expose
    var lists: MutableList<FeedItemData> = mutableListOf()

}
