/*
 * Envelope that pairs a type string with a BaseData payload. It is Serializable, and type starts
 * as an empty string while data starts as null.
 */
package talvetra.com.mklibrary.core.fdt

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class SocketProtocol : Serializable {

    @SerializedName("type")
    @Expose
    var type: String = ""

    @SerializedName("data")
    @Expose
    var data: BaseData? = null

}
