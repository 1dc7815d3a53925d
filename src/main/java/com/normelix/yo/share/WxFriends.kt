/*
 * Carries a web page URL, user name, path, icon, title, description and type as nullable fields.
 * Gson can expose them and Java can serialize them.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class WxFriends(
    @Expose var webpageUrl: String? = null,
    @Expose var userName: String? = null,
    @Expose var path: String? = null,
    @Expose var icon: String? = null,
    @Expose var title: String? = null,
    @Expose var desc: String? = null,
    @Expose var type: String? = null
) : Serializable
