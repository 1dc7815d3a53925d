package app.net

import app.util.Md5Utils

data class DownloadModel(
    var url: String = "",
    var dirName: String = "",
    var fileName: String = "",
    var extra: String = ""
) {

    /**
     * Listener key. It leaves out extra, so models that differ only in extra share listeners.
     */
    fun getKey(): String {
        return Md5Utils.getMD5(url + dirName + fileName)
    }
}
