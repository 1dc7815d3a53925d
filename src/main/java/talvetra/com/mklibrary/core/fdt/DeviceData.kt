/*
 * Gson model of a device: its ID, model, brand and momoVersion. Each field is nullable and stays
 * null when the JSON leaves its key out.
 */
package talvetra.com.mklibrary.core.fdt

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class DeviceData : BaseData() {

    @SerializedName("deviceID")
    @Expose
    var deviceID: String? = null
    @SerializedName("model")
    @Expose
    var model: String? = null
    @SerializedName("brand")
    @Expose
    var brand: String? = null
    @SerializedName("momoVersion")
    @Expose
    var momoVersion: String? = null

}
