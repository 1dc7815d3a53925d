package app.mk.setup.web

import android.util.Base64
import app.bridge.action.BridgeEvent
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * media.readImages, once the picker reports its "mediaPaths": answers the images as base64 when
 * the page asks for "mode" base64, else as file urls.
 */
class ReadImagesProgress(
    private val params: JSONObject,
    private val bridge: MediaExtraBridge,
    private val event: BridgeEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val paths = event.data?.optJSONArray("mediaPaths") ?: return
        val images = JSONArray()
        for (i in 0 until paths.length()) {
            images.put(readFile(bridge, params, File(paths.optString(i))))
        }
        bridge.callbackObject(params.optString("callback"), JSONObject().put("images", images), "", MediaExtraBridge.defaultFlag)
    }
}

/** A picked or recorded file as the page asked for it: base64 text or a file url. */
internal fun readFile(bridge: MediaExtraBridge, params: JSONObject, file: File): String =
    if (params.optString("mode") == bridge.base64Mode) Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
    else "file://" + file.path
