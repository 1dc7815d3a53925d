/*
 * Gson-mapped profile shown with a feed entry: identity, age, sex, avatar images and an action
 * string. avatarColor defaults to the comma-separated triple 255,255,255.
 */
package com.normelix.yo.ui.feed.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class FeedUser {

    @Expose
    @SerializedName("userId")
    var userId = ""

    @Expose
    var name = ""

    @Expose
    var age = 0

    @Expose
    var sex = ""

    @Expose
    var avatarUrl = ""

    @Expose
    var avatarBgUrl = ""

    @Expose
    var avatarBgImage = ""

    @Expose
    var avatarShadow = ""

    @Expose
    var action = ""

    @Expose
    var avatarColor = "255,255,255"

}
