/*
 * Converts a server profile entry into the Profile model from the database helper package.
 */
@file:JvmName("UserProfileDataKt")

package com.galravan.photonim.imbase.net

import com.galravan.photonim.imbase.utils.dbhelper.profile.Profile

fun UserProfileData.toModel(): Profile = Profile().apply {
    this.bgColor = imInfo.bgColor
    // this@toModel selects the extension receiver; a bare name inside apply would resolve to
    // Profile's own property.
    this.distanceDesc = this@toModel.distanceDesc
    this.userId = profile.userId
    this.onlineStatus = this@toModel.onlineStatus
    this.icon = profile.avatarBgUrl
    this.name = profile.name
    this.sex = profile.sex
    this.age = profile.age
    this.sing = profile.sign
}
