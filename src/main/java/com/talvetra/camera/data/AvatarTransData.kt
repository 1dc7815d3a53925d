/*
 * Holds three nullable avatar strings, each read and written by Gson under the JSON key given in
 * its SerializedName.
 */
package com.talvetra.camera.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class AvatarTransData {
    @SerializedName("avatar")
    var avatar: String? = null

    @SerializedName("avatar2D")
    var avatar2D: String? = null

    @SerializedName("originAvatar")
    var originAvatar: String? = null
}
