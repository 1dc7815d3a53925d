package app.core.util

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException

/**
 * Posts UploadRequests and returns the response status and body.
 */
class RequestSender {
    val client: OkHttpClient = OkHttpClient()

    class Response(val code: Int, val data: ByteArray)

    companion object {
        @JvmStatic
        var instance: RequestSender? = null

        @JvmStatic
        @Throws(IOException::class)
        fun send(request: UploadRequest): Response {
            val sender = instance ?: RequestSender().also { instance = it }
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.data)
            val call = sender.client.newCall(Request.Builder().url(request.url ?: "").post(body).build())
            call.execute().use { response ->
                return Response(response.code(), response.body()?.bytes() ?: ByteArray(0))
            }
        }
    }
}
