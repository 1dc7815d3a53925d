/*
 * Downloads a URL to a file through the OkHttp client held in FepState.config, blocking the
 * calling thread until the body is written.
 */
package app.depend.fetch

import fep.FepState
import java.io.File
import okhttp3.Request
import okio.buffer
import okio.sink

object FileDownloader {
    fun downloadFile(url: String, filePath: String) {
        // With no config set, the call does nothing and reports nothing.
        FepState.config?.apply {
            val okHttpClient = this.client
            val requestBuilder = Request.Builder()
            requestBuilder.url(url)
            val request = requestBuilder.build()
            val response = okHttpClient.newCall(request).execute()
            response.use {
                // A non-success status returns quietly; use still closes the response.
                if (!response.isSuccessful) return
                response.body()?.apply {
                    val file = File(filePath)
                    if (file.parentFile?.exists() == false) {
                        file.parentFile?.mkdirs()
                    }
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    // The okio sink replaces any earlier content, so a repeated download
                    // overwrites the file rather than appending.
                    val sink = file.sink()
                    val bufferedSink = sink.buffer()
                    bufferedSink.use { it.writeAll(source()) }
                }
            }
        }

    }

}
