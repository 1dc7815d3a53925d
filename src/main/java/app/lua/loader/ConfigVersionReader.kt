/*
 * Runs on an entry file found beside a manifest: stores the file in the shared reference and
 * copies versionStr from the manifest text passed in (empty when the key is absent) into the
 * response extras as offlineVersionName.
 */
package app.lua.loader

import app.lua.download.ResourceResponse
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import java.io.File

internal class ConfigVersionReader(
    private val fileRef: Ref.ObjectRef<File>,
    private val response: ResourceResponse,
    private val content: String
) : (File) -> Unit {

    override fun invoke(file: File) {
        fileRef.element = file
        val versionStr = JSONObject(this.content).optString("versionStr")
        response.extras.put("offlineVersionName", versionStr)
    }
}
