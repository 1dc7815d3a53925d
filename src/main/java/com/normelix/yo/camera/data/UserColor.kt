/*
 * Gson-mapped pair of nullable white and dark colour strings, Serializable so it can travel inside
 * UserBgColor.
 */
package com.normelix.yo.camera.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class UserColor : Serializable {
    @SerializedName("white")
    var white: String? = null

    @SerializedName("dark")
    var dark: String? = null
}
