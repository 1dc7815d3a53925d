/*
 * One user's profile entry: basic profile, distance text, online status and IM info.
 */
package com.galravan.photonim.imbase.net

import androidx.annotation.Keep

@Keep
class UserProfileData(
    var profile: ProfileInfo,
    var distanceDesc: String,
    var onlineStatus: Int,
    var imInfo: ImInfo
)
