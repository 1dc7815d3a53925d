/*
 * Gson-mapped content of a feed entry: an id, a cover and an action string, each empty by default.
 */
package com.normelix.yo.ui.feed.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class FeedContent {

    @Expose
    var id = ""

    @Expose
    var cover = ""

    @Expose
    var action = ""
}
