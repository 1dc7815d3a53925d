/*
 * Basic user fields nested in UserProfileData; toModel copies all of them except avatarUrl.
 */
package com.galravan.photonim.imbase.net

import androidx.annotation.Keep

@Keep
class ProfileInfo(
    var userId: String,
    var name: String,
    var avatarUrl: String,
    var avatarBgUrl: String,
    var sex: String,
    var sign: String,
    var age: Int
)
