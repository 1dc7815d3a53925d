/*
 * Makes a second attempt when the manifest's entry path is missing: it rewrites a trailing version
 * directory in the url and, if the entry file exists there, lets OfflineVersionReader record it.
 */
package app.lua.loader

import app.ixlato.util.runIfExists
import app.lua.download.ResourceResponse
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import java.io.File

internal class PathRewriter(
    private val content: String,
    private val dirPath: String,
    private val response: ResourceResponse,
    private val fileRef: Ref.ObjectRef<File>
) : (File?) -> Unit {

    override fun invoke(file: File?) {
        val url = JSONObject(content).optString("url")
        // retry with the versioned directory name
        val replace = url.replace("/\\d.x/$".toRegex(), VersionPathTransform)
        File(dirPath, replace + "sources/" + response.entryFile).runIfExists(
            OfflineVersionReader(fileRef, response, content)
        )
    }
}
