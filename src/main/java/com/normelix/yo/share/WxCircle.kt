/*
 * Carries a web page URL, icon and title as nullable fields that Gson can expose and Java can
 * serialize.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class WxCircle(
    @Expose var webpageUrl: String? = null,
    @Expose var icon: String? = null,
    @Expose var title: String? = null
) : Serializable
