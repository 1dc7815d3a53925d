/*
 * Stores a found file in the shared reference, then copies versionStr from dirPath/config.json
 * into the response extras if that file exists.
 */
package app.lua.loader

import app.ixlato.util.runIfExists
import app.lua.download.ResourceResponse
import kotlin.jvm.internal.Ref
import java.io.File

internal class SaveConfigAction(
    private val fileRef: Ref.ObjectRef<File>,
    private val dirPath: String,
    private val response: ResourceResponse
) : (File) -> Unit {

    override fun invoke(file: File) {
        fileRef.element = file
        File(dirPath, "config.json").runIfExists(VersionNameReader(response))
    }
}
