/*
 * Reads a JSON config file and stores its versionStr, or an empty string when the key is absent,
 * as offlineVersionName in the response extras.
 */
package app.lua.loader

import app.io.FileUtils
import app.lua.download.ResourceResponse
import org.json.JSONObject
import java.io.File

internal class VersionNameReader(private val response: ResourceResponse) : (File) -> Unit {

    override fun invoke(file: File) {
        val configStr = FileUtils.readFileToString(file)
        val versionStr = JSONObject(configStr).optString("versionStr")
        response.extras.put("offlineVersionName", versionStr)
    }
}
