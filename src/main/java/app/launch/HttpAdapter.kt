/*
 * Connects the file-log uploader interface to the shared HTTP handler. Payloads go out as a raw
 * byte POST and files as a multipart POST. Both methods swallow failures, so callers see only a
 * null response or false.
 */
package app.launch

import app.filelog.LogUploader
import app.http.DownloadManager2
import com.galravan.mdlog.MDLog
import java.io.File

class HttpAdapter: LogUploader {
    override fun sendPayload(
        url: String,
        header: Map<String, String>?,
        payload: ByteArray
    ): String? {
        var data: String? = null
        try {
            data = DownloadManager2.getInstance().getHttpHandler().postBytes(url, header, payload)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return data
    }

    override fun uploadFile(
        s: String,
        map: Map<String, String>,
        file: File
    ): Boolean {
        try {
            DownloadManager2.getInstance().getHttpHandler().postMultipart(s, null, arrayOf<File>(file), null, map)
            // Success means only that postMultipart returned without throwing; its return value is
            // never inspected.
            return true
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("GlobalEventAdapter", e)
        }
        return false
    }
}
