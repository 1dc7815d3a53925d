/*
 * Passes resource requests down the chain, and outside debug mode makes sure a String payload ends
 * up as an existing file. It proceeds once. If no existing file comes out of that response, it
 * proceeds again network-only with the cache skipped.
 */
package app.click

import app.lua.download.InterceptorChain
import app.lua.download.ResourceResponse
import app.lua.download.SourcePolicy
import app.common.mls.engine.MlsEnvironment
import app.mls.core.SdkUtil
import app.resource.loader.chain.Interceptor
import java.net.URI

class NetworkPathInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): ResourceResponse {
        return if (MlsEnvironment.debug) {
            chain as InterceptorChain
            chain.proceed(chain.request)
        } else {
            chain as InterceptorChain
            val request = chain.request
            if (request.payload is String) {
                val url = request.payload as String
                val uri = URI(url)
                val response = chain.proceed(chain.request)
                val file = SdkUtil.downloadFile(response, uri)
                // A null or missing file changes the shared request in place to ONLY_NET with
                // skipCache before the second proceed, and that second response is returned
                // unchecked.
                if (file == null || !file.exists()) {
                    chain.request.sourceMode = SourcePolicy.ONLY_NET
                    chain.request.skipCache = true; chain.proceed(chain.request)
                } else response
            } else chain.proceed(chain.request)
        }
    }
}
