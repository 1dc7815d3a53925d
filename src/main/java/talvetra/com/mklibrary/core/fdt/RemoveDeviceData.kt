/*
 * Gson payload naming the deviceID to remove.
 */
package talvetra.com.mklibrary.core.fdt

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class RemoveDeviceData : BaseData() {

    @SerializedName("deviceID")
    @Expose
    var deviceID: String? = null

}
