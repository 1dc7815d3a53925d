/*
 * Gson request body carrying a version and a bid. Both are non-null strings that start out empty.
 */
package talvetra.com.mklibrary.fep.download

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class OfflineMkRequest {

    @SerializedName("version")
    @Expose
    var version: String = ""

    @SerializedName("bid")
    @Expose
    var bid: String = ""

}
