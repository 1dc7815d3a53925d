/*
 * Splits share settings into group and single variants; each defaults to a new ShareCode, so
 * absent keys give an empty ShareCode rather than null.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ShareCodeResponseV2(
    @SerializedName("group")
    @Expose
    var group: ShareCode? = ShareCode(),

    @SerializedName("single")
    @Expose
    var single: ShareCode? = ShareCode()
)
