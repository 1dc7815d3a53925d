/*
 * Gson model of one version entry with a tag, a numeric version and a type code.
 */
package talvetra.com.mklibrary.fep

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class FepVersion {

    /**
     * The Kotlin name tag maps to the JSON key versionStr.
     */
    @SerializedName("versionStr")
    @Expose
    var tag: String? = null

    @SerializedName("version")
    @Expose
    var version: Long = 0

    @SerializedName("type")
    @Expose
    var type: Int = 0

    /**
     * True only when version is positive. The default 0 counts as unsafe.
     */
    val isSafe: Boolean
        get() = version > 0

    /**
     * For example, with type 2, isSupportType(1, 2) is true and a call with no arguments is false.
     */
    fun isSupportType(vararg types: Int): Boolean = types.contains(type)


}
