/*
 * Gson model of a project's version strategy. It holds the project name and a map, under the key
 * versions, from string keys to FepVersion entries.
 */
package talvetra.com.mklibrary.fep

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.concurrent.ConcurrentHashMap

@Keep
class FepStrategyInfo {

    @SerializedName("project")
    @Expose
    var project: String? = null

    /**
     * ConcurrentHashMap permits concurrent access but rejects null keys and null values.
     */
    @SerializedName("versions")
    @Expose
    var versionInfos: ConcurrentHashMap<String, FepVersion>? = null

}
