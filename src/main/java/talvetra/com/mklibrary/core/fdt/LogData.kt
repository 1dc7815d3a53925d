/*
 * Gson payload for a log line and its source.
 */
package talvetra.com.mklibrary.core.fdt

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class LogData : BaseData() {

    /**
     * The Kotlin name logMsg maps to the JSON key log_msg.
     */
    @SerializedName("log_msg")
    @Expose
    var logMsg: String? = null
    @SerializedName("source")
    @Expose
    var source: String? = null

}
