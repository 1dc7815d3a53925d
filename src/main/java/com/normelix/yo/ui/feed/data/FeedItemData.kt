/*
 * Gson-mapped item that fills in FeedItemModel with a FeedData as its source, plus a log map, a
 * log id and a theme number.
 */
package com.normelix.yo.ui.feed.data

import androidx.annotation.Keep
import app.feed.model.FeedItemModel
import com.google.gson.annotations.Expose

@Keep
class FeedItemData : FeedItemModel<FeedData> {

    @Expose
    override var logmap: MutableMap<String, String>? = null

    @Expose
    override var source: FeedData? = null

    @Expose
    override var theme = 0

    @Expose
    override var logid = ""
}
