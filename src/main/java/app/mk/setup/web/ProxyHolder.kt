package app.mk.setup.web

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.io.File

/** media.customRecord, once the recorder has its file: answers it as "audioFile" (base64 or a file url). */
class ProxyHolder(
    private val bridge: MediaExtraBridge,
    private val file: File,
    private val params: JSONObject,
    private val callback: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bridge.callbackObject(callback, JSONObject().put("audioFile", readFile(bridge, params, file)), "", MediaExtraBridge.defaultFlag)
    }
}
