/*
 * Gson body of the recent-users response: a remain count and an optional list of chat entries.
 */
package com.galravan.photonim.imbase.net

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ChatListData(
    @Expose
    val remain: Int,
    @Expose
    var chatList: ArrayList<ChatRemoteData>? = null
)
