/*
 * Ignores the file it is given and, if config.json exists under rootPath, runs a ManifestHandler
 * built from the same root, target and ref.
 */
package app.lua.loader

import app.lua.download.ResourceResponse
import app.ixlato.util.runIfExists
import java.io.File
import kotlin.jvm.internal.Ref

class ConfigWriter(private val rootPath: String, private val target: ResourceResponse,
                   private val callback: Ref.ObjectRef<File>) : Function1<File, Unit> {

    override fun invoke(p1: File) {
        File(rootPath, "config.json").runIfExists(ManifestHandler(rootPath, target, callback))
    }
}
