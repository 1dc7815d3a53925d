/*
 * Receives the album picker's result. A completed selection goes to MediaSelectBridge for
 * background processing, and a cancel reports onCancel through the bridge's callback.
 */
package app.media.select

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

internal class MediaSelectListener(
    private val bridge: MediaSelectBridge,
    private val compress: Boolean
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia?>?) {
        MediaSelectBridge.launchSelectedFiles(bridge, result, compress)
    }

    override fun onCancel() {
        bridge.callback?.onCancel(bridge.request)
    }
}
