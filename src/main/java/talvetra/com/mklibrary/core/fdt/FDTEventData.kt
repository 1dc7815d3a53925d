/*
 * Gson payload for an event, with the source and url that go with it.
 */
package talvetra.com.mklibrary.core.fdt

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class FDTEventData : BaseData() {

    @SerializedName("event")
    @Expose
    var event: String? = null
    @SerializedName("source")
    @Expose
    var source: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    /**
     * bid and status start as the string "0", and keep it when the JSON has no such key.
     */
    @SerializedName("bid")
    @Expose
    var bid: String? = "0"

    @SerializedName("status")
    @Expose
    var status: String? = "0"

}
