/*
 * Maps a request to a response whose fileName points at a cache-keyed zip under the request's
 * Downloads directory. The zip is downloaded first if it is absent.
 */
package app.lua.loader

import app.lua.download.ResourceRequest
import app.lua.download.ResourceResponse
import app.depend.fetch.FileDownloader
import java.io.File

object DownloadPathResolver : (ResourceRequest) -> ResourceResponse {

    override fun invoke(it: ResourceRequest): ResourceResponse {
        val dirPath = "${it.homeDirectory}${File.separator}Downloads${File.separator}"
        val fileName = it.cacheKey() + ".zip"
        val file = File(dirPath, fileName)
        // If the zip is missing and the request has no fileName, nothing is downloaded, but the
        // path is still returned.
        if (!file.exists()) {
            it.fileName?.also { path ->
                val outFile = "$dirPath${File.separator}$fileName"
                FileDownloader.downloadFile(path, outFile)
            }
        }
        return ResourceResponse(it).apply {
            // This throws IllegalStateException when minorVersion is empty, before fileName is
            // assigned.
            check(minorVersion.isNotEmpty()) {
                "\u8bbe\u7f6e\u4e0b\u8f7d\u540e\u7684\u76ee\u6807\u6587\u4ef6\u524d \u8bf7\u6307\u5b9a\u76f8\u5e94\u5177\u4f53\u5b50\u7248\u672c"
            }
            this.fileName = file.absolutePath
        }
    }
}
