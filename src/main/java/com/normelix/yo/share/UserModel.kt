/*
 * Holds a user's id, name, avatar and update time as a Gson-exposed, Serializable data class that
 * is kept from shrinking.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class UserModel(
    @Expose var userId: String? = null,
    @Expose var name: String? = null,
    @Expose var avatar: String? = null,
    @Expose var updateTime: Long = 0
) : Serializable
