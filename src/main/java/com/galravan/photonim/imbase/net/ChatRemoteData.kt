/*
 * One recent-chat entry from the server; IMRepo.getRecentUser copies every field except nickname
 * into a contact list item.
 */
package com.galravan.photonim.imbase.net

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ChatRemoteData(
    @Expose
    var regTime: Int,
    @Expose
    var isTop: Int,
    @Expose
    var nickname: String,
    @Expose
    var avatar: String,
    @Expose
    var type: Int,
    @Expose
    var userId: String
)
