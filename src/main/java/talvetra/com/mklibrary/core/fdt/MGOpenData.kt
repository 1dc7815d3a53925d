/*
 * Gson payload with a uuid, base info and deviceID.
 */
package talvetra.com.mklibrary.core.fdt

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class MGOpenData : BaseData() {

    @SerializedName("uuid")
    @Expose
    var uuid: String? = null

    /**
     * Kept as info, but read and written under the key baseInfo.
     */
    @SerializedName("baseInfo")
    @Expose
    var info: String? = null

    @SerializedName("deviceID")
    var deviceID: String? = null

}
