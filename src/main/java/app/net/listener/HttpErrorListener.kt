/*
 * OkHttp event listener; FACTORY creates one per call with a sequential id and the call's URL.
 * responseHeadersEnd records the status of an unsuccessful, non-302 response. callEnd logs that
 * code only if one was recorded, and callFailed always logs the exception with the code.
 */
package app.net.listener

import android.annotation.SuppressLint
import app.base.DataLinkUtils
import com.galravan.mdlog.MDLog
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Response

class HttpErrorListener private constructor(private val callId: Long, private val url: HttpUrl) : EventListener() {

    companion object {
        val FACTORY: EventListener.Factory = object : EventListener.Factory {
            // One counter is shared by every listener this factory creates and starts at 1.
            val counter = AtomicLong(1)

            override fun create(call: Call): EventListener {
                return HttpErrorListener(counter.andIncrement, call.request().url())
            }
        }
    }

    /**
     * Stays null for 2xx and 302 responses. For example, a 404 stores 404, while a redirect leaves
     * null.
     */
    private var errorCode: Int? = null

    @SuppressLint("WrongConstant")
    override fun callEnd(call: Call) {
        super.callEnd(call)
        errorCode?.let {
            MDLog.i("HttpErrorListener", "errorCode:$errorCode--callEnd url:${call.request().url()}")
        }
    }

    @SuppressLint("WrongConstant")
    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        if (DataLinkUtils.isNetworkAvailable() && ioe.message != "Canceled" && ioe !is SocketTimeoutException &&
                ioe is UnknownHostException) {
        }
        // The code can be null here when the call failed before any response headers arrived.
        MDLog.i("HttpErrorListener", "errorCode:$errorCode--callFailed e:$ioe")
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        if (!response.isSuccessful && response.code() != 302) {
            errorCode = response.code()
        }
    }

}
