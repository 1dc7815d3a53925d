/*
 * Gson-mapped share text: title, description and url, each null when absent.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class OutsideShareResponse(
    @Expose
    var title: String? = null,
    @Expose
    val describe: String? = null,
    @Expose
    val url: String? = null
)
