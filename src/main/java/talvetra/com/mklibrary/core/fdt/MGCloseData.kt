/*
 * Gson payload with one field: a uuid under the JSON key "uuid".
 */
package talvetra.com.mklibrary.core.fdt

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class MGCloseData : BaseData() {

    @SerializedName("uuid")
    @Expose
    var uuid: String? = null

}
