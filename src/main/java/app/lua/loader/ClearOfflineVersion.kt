/*
 * Callback that ignores the given file and clears the response's local path.
 */
package app.lua.loader

import app.lua.download.ResourceResponse
import java.io.File

internal class ClearOfflineVersion(private val response: ResourceResponse) : (File?) -> Unit {
    override fun invoke(it: File?) {
        response.localPath = ""
    }
}
