/*
 * Reads a manifest file and checks for the entry file at the manifest's url plus sources/ plus the
 * response's entry file, under dirPath. If that file is present, ConfigVersionReader records it;
 * otherwise PathRewriter retries with a rewritten url.
 */
package app.lua.loader

import app.ixlato.util.runIfExists
import app.ixlato.util.runIfMissing
import app.io.FileUtils
import app.lua.download.ResourceResponse
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import java.io.File

internal class ManifestHandler(
    private val dirPath: String,
    private val response: ResourceResponse,
    private val fileRef: Ref.ObjectRef<File>
) : (File) -> Unit {

    override fun invoke(file: File) {
        val content = FileUtils.readFileToString(file)
        // With url game/1.x/ and entry main.lua this is dirPath/game/1.x/sources/main.lua. A
        // missing url key gives an empty string, so the path becomes dirPath/sources/main.lua.
        val configFile = File(dirPath, JSONObject(content).optString("url") + "sources/" + response.entryFile)
        configFile.runIfExists(
            ConfigVersionReader(fileRef, response, content)
        )
        configFile.runIfMissing(
            PathRewriter(content, dirPath, response, fileRef)
        )
    }
}
