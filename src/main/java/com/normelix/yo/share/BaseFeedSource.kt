/*
 * Open serializable base whose nullable id and Long createAt are inherited, with their Gson names,
 * by subclasses.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
open class BaseFeedSource(
    @Expose
    @SerializedName("id")
    var id: String? = null,

    @Expose
    @SerializedName("createAt")
    var createAt: Long? = null
): Serializable
