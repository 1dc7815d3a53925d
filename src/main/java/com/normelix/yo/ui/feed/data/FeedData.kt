/*
 * Gson-mapped feed entry that nests a FeedContent and a FeedUser, both null when absent from the
 * JSON; its strings default to empty, ratio to 1.0 and onlineStatus to 0.
 */
package com.normelix.yo.ui.feed.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class FeedData {

    @Expose
    var id = ""

    @Expose
    var desc = ""

    @Expose
    var ratio = 1.0f

    /**
     * Bound to the JSON key action, not chatAction.
     */
    @Expose
    @SerializedName("action")
    var chatAction = ""

    @Expose
    var mark = ""

    @Expose
    @SerializedName("contentData")
    var contentData: FeedContent? = null

    @Expose
    @SerializedName("userInfo")
    var userInfo: FeedUser? = null

    @Expose
    @SerializedName("onlineStatus")
    var onlineStatus = 0

}
