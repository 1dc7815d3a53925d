/*
 * Passes a response with a non-empty local path, plus its identity, to
 * BundleVerifier.unpackOrClean; empty paths are skipped.
 */
package app.lua.loader

import app.io.BundleVerifier
import app.lua.download.ResourceResponse
import java.io.File

object CacheCleaner : Function1<ResourceResponse, Unit> {
    override fun invoke(p1: ResourceResponse) {
        if (p1.localPath.isNotEmpty()) {

            BundleVerifier.unpackOrClean(p1.identity, File(p1.localPath))
        }
    }
}
