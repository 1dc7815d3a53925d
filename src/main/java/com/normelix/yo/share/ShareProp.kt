/*
 * Groups optional wx_friends and wx_circle settings and marks them Serializable so Java
 * serialization can carry them.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class ShareProp(
    @Expose
    var wx_friends: WxFriends? = null,

    @Expose
    var wx_circle: WxCircle? = null
) : Serializable
