/*
 * Turns a Retrofit response body into an object with the given Gson adapter, and closes the body
 * once reading ends. Any content left after the first JSON value is rejected. An ApiResponse
 * result is returned only when errcode is 0 or 200. Any other code throws an ApiException that
 * carries the message, the code and the payload. Codes 100005 and 410001 first call release or
 * prepare on the shared DnsConfig bean. Results that are not an ApiResponse are returned
 * unchanged.
 */
package app.net.convert

import app.bean.container.BeanContainer
import app.net.ApiException
import app.net.DnsConfig
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.normelix.yo.net.ApiResponse
import okhttp3.ResponseBody
import retrofit2.Converter

class JsonResponseConverter<T>(
        private val gson: Gson,
        private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, Any?> {

    override fun convert(value: ResponseBody): Any? {
        return value.use {
            val jsonReader = gson.newJsonReader(it.charStream())
            val result = adapter.read(jsonReader)

            // A body such as two concatenated objects fails here, even though the first one
            // parsed.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }

            if (result is ApiResponse<*>) {
                // The 0 and 200 branch returns out of use before throw runs, so only the other
                // codes throw.
                throw when (result.errcode) {
                    0, 200 -> {
                        return@use result
                    }
                    100005 -> {
                        BeanContainer.getBean(DnsConfig::class.java).release()
                        ApiException(result.errmsg, result.errcode, result.onlyGetData())
                    }
                    410001 -> {
                        BeanContainer.getBean(DnsConfig::class.java).prepare()
                        ApiException(result.errmsg, result.errcode, result.onlyGetData())
                    }
                    else -> {
                        ApiException(result.errmsg, result.errcode, result.onlyGetData())
                    }
                }
            }
            result
        }
    }
}
