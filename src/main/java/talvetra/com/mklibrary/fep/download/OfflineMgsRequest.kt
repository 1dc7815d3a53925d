/*
 * Gson request body carrying a version and an appId. Both are non-null strings that start out
 * empty.
 */
package talvetra.com.mklibrary.fep.download

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class OfflineMgsRequest {

    @SerializedName("version")
    @Expose
    var version: String = ""

    @SerializedName("appId")
    @Expose
    var appId: String = ""

}
