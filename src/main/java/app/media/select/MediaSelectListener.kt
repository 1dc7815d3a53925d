package app.media.select

import com.luck.picture.lib.entity.LocalMedia
import app.media.callback2.m_2

/**
 * Result handler for the album path. It behaves the same as MediaSelectCallback.
 */
internal class MediaSelectListener(
    private val bridge: MediaSelectBridge,
    private val compress: Boolean
) : m_2<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia?>?) {
        MediaSelectBridge.launchSelectedFiles(bridge, result, compress)
    }

    override fun onCancel() {
        bridge.callback?.onCancel(bridge.request)
    }
}
