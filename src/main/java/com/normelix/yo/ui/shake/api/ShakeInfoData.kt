/*
 * Response model for the shake feature. Its counters start at 0, users starts as an empty list,
 * and both user strings start empty.
 */
package com.normelix.yo.ui.shake.api

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.normelix.yo.ui.feed.data.FeedUser

@Keep
class ShakeInfoData {
    @Expose
    var remainGacha = 0

    @Expose
    var uploadAvatar = 0

    @Expose
    var videoLeftTimes = 0

    @Expose
    var users:List<FeedUser> = arrayListOf()

    @Expose
    var userForClick:String = ""

    @Expose
    var userForShake:String = ""
}
