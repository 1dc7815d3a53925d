/*
 * Gson model of one page: its url, title, uuid, userAgent and deviceID, all nullable.
 * HeartbeatData uses it as the value type of its pages map.
 */
package talvetra.com.mklibrary.core.fdt

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The class is open, so subclasses inherit these five serialized fields.
 */
@Keep
open class PageData : BaseData() {

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("uuid")
    @Expose
    var uuid: String? = null

    @SerializedName("userAgent")
    @Expose
    var userAgent: String? = null

    @SerializedName("deviceID")
    @Expose
    var deviceID: String? = null


}
