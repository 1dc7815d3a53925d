/*
 * Handles the download action of the new-version screen. It checks the activity's download URL,
 * then looks in DownloadManager for an existing task with the same URL before starting a new one.
 * A finished download whose file still exists is installed. A running or pending one only shows a
 * toast, and a paused one shows a toast while the network is down. Any other case enqueues a new
 * download through ApkUtils. If anything throws, the URL is opened with an ACTION_VIEW intent
 * instead. The activity is finished on every path, even when the scheme is not http, https or ftp.
 */
package app.dialog

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import app.base.DataLinkUtils
import app.toast.ToastHelper
import com.galravan.mdlog.MDLog
import com.normelix.yo.update.NewVersionActivity
import app.context.AppContext
import java.io.File

class DownloadApkAction(
    private val activity: NewVersionActivity
) : () -> Unit {
    override fun invoke() {
        /* 获取下载链接 */
        val downloadUrl = this@DownloadApkAction.activity.downloadUrl
        val tag = ApkUtils.TAG
        // Strips leading and trailing spaces and control characters, so the equality test against
        // stored task URIs compares the same string that gets downloaded.
        val url = downloadUrl.trim { it <= ' ' }
        val uri = Uri.parse(url)
        /* 校验下载链接 */
        if ("http".equals(uri.scheme, ignoreCase = true)
            || "https".equals(uri.scheme, ignoreCase = true)
            || "ftp".equals(uri.scheme, ignoreCase = true)) {
            /* 查询下载管理器中的任务，结果不影响后续流程 */
            var cursor: Cursor? = null
            try {
                url.contains(EXT_APK)
                val downloManager =
                    this@DownloadApkAction.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val query = DownloadManager.Query()
                // Failed tasks are left out of this bitmask, so a failed earlier attempt never
                // matches and a new download is started.
                query.setFilterByStatus(DownloadManager.STATUS_PENDING or DownloadManager.STATUS_RUNNING or
                        DownloadManager.STATUS_PAUSED or DownloadManager.STATUS_SUCCESSFUL)
                // Kept in cursor so the finally block closes it even when a later line throws.
                val ct: Cursor? = downloManager.query(query).also {
                    cursor = it
                }
                run search@{
                    if (ct != null) {
                        while (ct.moveToNext()) {
                            val status: Int = ct.getInt(ct.getColumnIndex(DownloadManager.COLUMN_STATUS))
                            MDLog.d(tag, "download status : $status")
                            val downloadUrls: String? = ct.getString(ct.getColumnIndex(DownloadManager.COLUMN_URI))
                            val localPath: String? = ct
                                .getString(ct.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                            val localFilePath: String? = localPath?.replace("file://", "")
                            if (url == downloadUrls) {
                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                    val file = File(localFilePath)
                                    // If the downloaded file was deleted, the loop goes on and a
                                    // fresh download is enqueued after it.
                                    if (file.exists()) {
                                        ApkUtils.installApk(AppContext.context, file, "application/vnd.android.package-archive")
                                        return@search
                                    }
                                } else if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING) {
                                    ToastHelper.postShortText("已在下载中")
                                    return@search
                                } else if (status == DownloadManager.STATUS_PAUSED) {
                                    // With the network available, a paused match falls through,
                                    // and a second task for the same URL is enqueued.
                                    if (!DataLinkUtils.isNetworkAvailable()) {
                                        ToastHelper.postShortText("正在等待数据链接")
                                        return@search
                                    }
                                }
                            }
                        }
                    }

                    /* 使用下载管理器下载 */
                    ApkUtils.downloadApk(this@DownloadApkAction.activity, url, "yo升级", "application/vnd.android.package-archive")
                    ToastHelper.postShortText("下载中...")
                }
            } catch (e: Exception) {
                MDLog.printErrStackTrace(tag, e)
                /* 出错时直接打开Url */
                try {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this@DownloadApkAction.activity.startActivity(intent)
                } catch (e: Exception) {
                    MDLog.printErrStackTrace(tag, e)
                }
            } finally {
                cursor?.close()
            }
        }
        this@DownloadApkAction.activity.finish()
    }

    companion object {
        private const val EXT_APK = ".apk"
    }
}
