/*
 * Downloads a URL to a file path using the OkHttpClient taken from the registered SvgaRouter, and
 * writes the whole response body to disk.
 */
package app.svga.adapter

import app.bean.container.BeanContainer
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException

class FileDownloader {
    companion object {
        @JvmField val NONE: FileDownloader? = null


         /**
          * This is resolved once, when the companion is first used; if it is later set to null,
          * download returns without doing anything.
          */
         var client: OkHttpClient?=BeanContainer.getBean(SvgaRouter::class.java).client()

          @JvmStatic
          @Throws(IOException::class)
          fun download(url: String, filePath: String){
              val httpClient = client ?: return
              val call = httpClient.newCall(
                  Request.Builder().url(url).build()
              )
              // execute() is synchronous, so it blocks the calling thread until the response
              // headers arrive.
              val response =  call.execute();
              response.use {
                  // Any non-2xx status throws before the file is touched, and use closes the
                  // response on every path.
                  if (!response.isSuccessful) {
                      throw IOException("Download failed")
                  }
                  response.body()?.apply {
                      val file = File(filePath)
                      if (file.parentFile != null && !file.parentFile.exists()) {
                          file.parentFile.mkdirs()
                      }
                      if (!file.exists()){
                          file.createNewFile();
                      }
                      // sink() truncates the file, so earlier content is overwritten.
                      val sink = file.sink().buffer()
                      sink.use { it.writeAll(source()) }
                  }
              }
          }
    }
}
