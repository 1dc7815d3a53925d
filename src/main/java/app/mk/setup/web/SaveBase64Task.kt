package app.mk.setup.web

import android.util.Base64
import app.webview.config.CacheDirectory
import com.galravan.mdlog.MDLog
import org.json.JSONObject
import talvetra.com.mklibrary.core.utils.FileUtil
import java.io.File

/**
 * media.saveBase64File: decodes the page's base64 "data" (a "data:…;base64," prefix is dropped)
 * and saves it to the album as "fileName"; the callback hears status "0", or "1" with the reason.
 */
class SaveBase64Task(private val params: JSONObject, private val bridge: MediaExtraBridge) : Runnable {
    override fun run() {
        val callback = params.optString("callback")
        try {
            val context = bridge.activityContext ?: throw IllegalStateException("no page")
            val data = params.optString("data").substringAfter(";base64,")
            val name = File(params.optString("fileName")).name.takeIf { it != "." && it != ".." }.orEmpty().ifEmpty { "mk_${System.currentTimeMillis()}.png" }
            val file = File(CacheDirectory.getCacheDir(context), name)
            file.writeBytes(Base64.decode(data, Base64.DEFAULT))
            FileUtil.saveFile(context, file, name) ?: throw IllegalStateException("save failed")
            file.delete()
            bridge.sendStatus(callback, "0", null)
        } catch (e: Exception) {
            MDLog.printErrStackTrace("MediaExtraBridge", e)
            bridge.sendStatus(callback, "1", e.message)
        }
    }
}
