/*
 * Rethrows IOExceptions as they are and turns every other exception from the rest of the chain
 * into an IOException with a fixed message.
 */
package app.net

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class NetworkErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        try {
            val response = chain.proceed(request)

            return response
        } catch (e: Exception) {
            if (e is IOException){
                throw e
            }
            throw IOException("网络错误")
        }
    }
}
