/*
 * Gson-mapped photo list for a user, with paging fields and InteractionTip entries read from the
 * notifyList key; every field may be null.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class PhotoData(
    @Expose
    var userid: String? = null,

    @Expose
    var list: List<PhotoModel>? = null,

    @Expose
    var nextPageParams: String? = null,

    @Expose
    var remain: Int? = null,

    @SerializedName("notifyList")
    @Expose
    var notifyList: List<InteractionTip>? = null

)
