/*
 * Permission callback that saves a video. When permission is granted, URLs starting with "http"
 * are downloaded into the video directory as the URL's MD5 plus ".mp4", with a
 * VideoDownloadListener attached, and any other string goes straight to SaveMediaUtil.saveVideo. A
 * denial does nothing.
 */
package app.share

import android.net.Uri
import app.base.Md5Utils
import app.net.DownloadManager
import app.net.DownloadModel
import com.galravan.photonim.imbase.utils.FileUtils

class SaveVideoAction(val url: String, val saveUtil: SaveMediaUtil, val showToast: Boolean, val callback: (Uri) -> Unit) : (Boolean) -> kotlin.Unit {

    override fun invoke(granted: Boolean) {
        if (granted) {
            // The check also matches "https", so both schemes are downloaded.
            if (url.startsWith("http")) {
                val videoPath: String = FileUtils.getVideoPath()

                val fileName = StringBuilder()
                fileName.append(Md5Utils.md5(url))
                fileName.append(".mp4")
                DownloadManager.enqueue(
                    DownloadModel(url, videoPath, fileName.toString(), ""),
                    VideoDownloadListener(url, saveUtil, showToast, callback))
            } else {
                SaveMediaUtil.saveVideo(saveUtil, url, showToast, callback)
            }
        }
    }

}
