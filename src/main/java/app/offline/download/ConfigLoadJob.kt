package app.offline.download

import com.galravan.mdlog.MDLog

/**
 * Gives one registered business the mk_config answer; its failure is logged, not thrown.
 */
class ConfigLoadJob(private val callback: ExtraParams, private val config: DownloadConfig) {
    fun run() {
        try {
            callback.onConfig(config)
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("OfflineDownloader", e)
        }
    }
}
