/*
 * Holds one share setup read by Gson: texts for the general, qq and wx cases, integer switches for
 * qq and wx, a type string and a nested outside-share payload.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor; Gson then keeps these
 * defaults for keys missing from the JSON, while an explicit JSON null still sets null.
 */
@Keep
data class ShareCode(
    @SerializedName("outsideShare")
    @Expose
    var outsideShare: OutsideShareResponse? = OutsideShareResponse(),

    @SerializedName("qqSwitch")
    @Expose
    var qqSwitch: Int? = 0,

    @SerializedName("qqText")
    @Expose
    var qqText: String? = "",

    @SerializedName("text")
    @Expose
    var text: String? = "",

    @SerializedName("type")
    @Expose
    var type: String? = "",

    @SerializedName("wxSwitch")
    @Expose
    var wxSwitch: Int? = 0,

    @SerializedName("wxText")
    @Expose
    var wxText: String? = ""
)
