/*
 * Pairs an optional ShareCodeResponse with an integer type that defaults to 0.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ShareCodeMode(
    @Expose
    val response: ShareCodeResponse? = null,

    @Expose
    var type: Int = 0
)
