/*
 * Download request whose key hashes the url, directory and file name, leaving out extra.
 */
package app.net

import app.base.Md5Utils

data class DownloadModel(
    var url: String = "",
    var dirName: String = "",
    var fileName: String = "",
    var extra: String = ""
) {

    fun getKey(): String {
        return Md5Utils.md5(url + dirName + fileName)
    }
}
