/*
 * Builds the config request for offline prefetching and handles its result. The params come from
 * the registered callbacks through PreOfflineDownloader.build. They are wrapped in a FepRequest
 * whose result goes to ConfigCallback, and the request, or null, is passed to the listener's
 * owner. ConfigCallback reads data.mk_config into a DownloadConfig and starts one ConfigLoadJob
 * per registered callback on IO.
 */
package app.offline.download

import app.fep.FepCallback
import app.fep.FepRequest
import com.galravan.mdlog.MDLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class BuildRequestJob(private val listener: PrefetchListener?) {

    suspend fun run(scope: CoroutineScope) {

        // The request stays null when no params were gathered or build threw, and the owner then
        // receives null.
        var request: FepRequest? = null

        try {
            val extra = PreOfflineDownloader.build(scope)
            if (extra.isNotEmpty()) {
                request = FepRequest().also {
                    it.putParams(extra)
                    it.callback = ConfigCallback()
                }
            }
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("OfflineDownloader", e)
        }

        // With no listener, the built request is never handed on.
        listener?.let {
            it.owner.onRequestBuilt(it.target, request)
        }
    }

    class ConfigCallback : FepCallback {
        override fun onResult(tag: String, json: JSONObject) {

            // If either "data" or "mk_config" is missing, data is null and downloadMk ends up
            // null.
            val data = json.optJSONObject("data")?.optJSONObject("mk_config")

            val config = DownloadConfig().also {
                // only downloadMk is kept; the other values are read but not stored
                data?.optString("swBlackList")
                data?.optString("serviceWorker")

                it.downloadMk = data?.optJSONArray("downloadMk")
                data?.optJSONArray("downloadMg")
            }

            MDLog.i("OfflineDownloader", "buildRequest=$config")

            // Every registered callback gets its own ConfigLoadJob, and all of them share this one
            // config; GlobalScope ties these jobs to no caller's cancellation.
            PreOfflineDownloader.callbacks.forEach {
                GlobalScope.launch(Dispatchers.IO) {
                    ConfigLoadJob(it, config).run()
                }
            }
        }

        /**
         * On error no ConfigLoadJob is started.
         */
        override fun onError(e: Exception) {
            MDLog.printErrStackTrace("OfflineDownloader", e)
        }
    }
}
