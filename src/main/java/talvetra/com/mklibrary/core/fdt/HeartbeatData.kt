/*
 * Gson payload that bundles one DeviceData with a map of PageData values.
 */
package talvetra.com.mklibrary.core.fdt

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class HeartbeatData : BaseData() {

    @SerializedName("device")
    @Expose
    var device: DeviceData? = null
    /**
     * LinkedHashMap keeps insertion order, so pages are written out in the order they were added.
     */
    @SerializedName("pages")
    @Expose
    var pages: LinkedHashMap<String, PageData>? = null

}
