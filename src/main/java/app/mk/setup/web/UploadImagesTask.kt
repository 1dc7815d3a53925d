package app.mk.setup.web

import app.cache.task.FileNameUtils
import app.http.DownloadManager2
import app.web.UrlResolver
import com.galravan.mdlog.MDLog
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.io.File

/**
 * media.uploadImages: posts the local images listed in "files" with the form fields of "params"
 * to "url", and passes the server's answer to the callback; a failure answers status "1".
 */
class UploadImagesTask(private val bridge: MediaExtraBridge, private val params: JSONObject) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val callback = params.optString("callback")
        try {
            val list = params.optJSONArray("files") ?: throw IllegalArgumentException("no files")
            val files = Array(list.length()) { File(FileNameUtils.toFile(list.optString(it))?.path ?: "") }
            val names = Array(files.size) { "file$it" }
            val form = HashMap<String, String>()
            bridge.toMap(params.optJSONObject("params")).forEach { (k, v) -> if (k != null && v != null) form[k] = v }
            val answer = DownloadManager2.getInstance().getHttpHandler()
                .postMultipart(UrlResolver.resolve(params.optString("url")), form, files, names, null)
            bridge.evaluateCallback(callback, answer)
        } catch (e: Exception) {
            MDLog.printErrStackTrace("MediaExtraBridge", e)
            bridge.sendStatus(callback, "1", e.message)
        }
    }
}
