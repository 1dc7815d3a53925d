/*
 * Verifies and unpacks the response's local file for the request's identity; if that throws, the
 * path is blanked so that later steps such as CacheCleaner skip it.
 */
package app.lua.loader

import app.io.BundleVerifier
import app.lua.download.ResourceRequest
import app.lua.download.ResourceResponse
import java.io.File

class ResourceDeleter(private val request: ResourceRequest) : Function1<ResourceResponse, Unit> {
    override fun invoke(p1: ResourceResponse) {

        runCatching {
            BundleVerifier.verifyAndUnpack(request.identity, File(p1.localPath), null)
        }.onFailure {
            p1.localPath = ""
        }
    }
}
