/*
 * Gson-mapped colour settings with a nullable id, two UserColor pairs and a watermark colour
 * string, Java-serializable together with its nested UserColor values.
 */
package com.normelix.yo.camera.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class UserBgColor : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("common")
    var common: UserColor? = null

    @SerializedName("im")
    var im: UserColor? = null

    @SerializedName("watermarkColor")
    var watermarkColor: String? = null
}
