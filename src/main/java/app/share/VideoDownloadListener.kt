/*
 * Download listener that records a finished file in VideoFileCache under the original URL and then
 * calls SaveMediaUtil.saveVideo, which finds that cached path. A failed download only shows a
 * toast and never calls the callback.
 */
package app.share

import android.net.Uri
import app.util.StringUtils
import app.media.sort.VideoFileCache
import app.net.DownloadListener
import app.net.DownloadModel
import app.toast.ToastHelper
import com.normelix.yo.provider.MediaFileData

class VideoDownloadListener(val url: String, val saveUtil: SaveMediaUtil, val showToast: Boolean, val callback: (Uri) -> Unit) : DownloadListener {
    override fun onStart(model: DownloadModel) {
    }

    override fun onFinish(model: DownloadModel, filePath: String) {
        val time = System.currentTimeMillis()
        synchronized(VideoFileCache) {
            // An empty path is not cached, so the saveVideo lookup that follows finds nothing and
            // no save runs.
            if (StringUtils.isNotEmpty(filePath)) {
                VideoFileCache.save(MediaFileData(url, time, filePath))
            }
        }
        SaveMediaUtil.saveVideo(saveUtil, url, showToast, callback)
    }

    override fun onFail(model: DownloadModel) {
        ToastHelper.postText("视频下载错误～", 0)
    }

}
