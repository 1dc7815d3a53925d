/*
 * Handles the events of the custom recording action. On start it reads the recorded audio path
 * from the event data. It then launches ProxyHolder on the bridge's IO context with that file, the
 * request params and the page callback name. On success it sends the result JSON to that same
 * callback.
 */
package app.mk.setup.web

import app.bridge.action.ActionCallback
import app.bridge.action.BridgeEvent
import com.galravan.mdlog.MDLog
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class AudioFileCallback(private val bridge: MediaExtraBridge, private val params: JSONObject) :
    ActionCallback {
    override fun onStart(event: BridgeEvent) {
        try {
            // A missing "audioFile" key gives an empty path, and a File is still built from it and
            // handed to ProxyHolder.
            val audioFilePath = event.data.optString("audioFile")
            MDLog.i("MediaExtraBridge", "audioFilePath=$audioFilePath")
            val file = File(audioFilePath)
            params.optString("callback")?.let {
                GlobalScope.launch(
                    bridge.getIoContext(),
                    block = ProxyHolder(bridge, file, params, it),
                )
            }
        } catch (e: Throwable) {
            // A failure here is only logged, and no callback reaches the page.
            MDLog.printErrStackTrace("MediaExtraBridge", e)
        }
    }

    override fun onSuccess(event: BridgeEvent, data: JSONObject) {
        bridge.webView.sendCallback(params.optString("callback"), data.toString())
    }

    override fun onError(event: BridgeEvent, t: Throwable) {
    }

    override fun onCancel(event: BridgeEvent) {
    }
}
