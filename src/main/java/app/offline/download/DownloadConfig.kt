package app.offline.download

import org.json.JSONArray

/**
 * The mk_config answer as the offline download keeps it: the MK packages to download.
 */
class DownloadConfig {
    var downloadMk: JSONArray? = null

    override fun toString(): String = "DownloadConfig(downloadMk=$downloadMk)"
}
