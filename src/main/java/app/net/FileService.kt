/*
 * Retrofit GET of an absolute URL, with the body streamed rather than held in memory.
 */
package app.net

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileService {
    @GET
    @Streaming
    fun fetchFile(@Url url:String): Call<ResponseBody>
}
