/*
 * Carries share texts, two switches and an outside-share payload; with no @SerializedName, Gson
 * matches JSON keys to the property names as written.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * Unlike ShareCode, both switches are non-null Int values that default to 0.
 */
@Keep
data class ShareCodeResponse(
    @Expose
    var text: String? = null,

    @Expose
    var qqText: String? = null,

    @Expose
    var wxText: String? = null,

    @Expose
    var wxSwitch: Int = 0,

    @Expose
    var qqSwitch: Int = 0,

    @Expose
    var outsideShare: OutsideShareResponse? = null
)
