package app.offline.download

import com.galravan.mdlog.MDLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

object PreOfflineDownloader {

    @JvmField
    val callbacks: MutableList<ExtraParams> = mutableListOf()

    suspend fun build(scope: CoroutineScope): Map<String, String> {
        val extra = linkedMapOf<String, String>()
        val deferredList = mutableListOf<Deferred<*>>()

        // Each callback runs on IO and its params are merged into the shared map. A throwing callback is logged
        // without stopping the others.
        callbacks.forEach {
            deferredList += scope.async(Dispatchers.IO) {
                val local = linkedMapOf<String, String>()
                try {
                    it?.putParams(local)
                } catch (e: Throwable) {
                    MDLog.printErrStackTrace("OfflineDownloader", e)
                } finally {
                    synchronized(extra) { extra.putAll(local) }
                }
            }
        }

        // Returns only after every callback finishes.
        deferredList.forEach { it.await() }

        return extra
    }
}
