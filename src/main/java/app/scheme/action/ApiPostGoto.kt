/*
 * Goto target api_post reads a url and a nested params object from the request's param JSON and
 * posts remoteId and source to that url in the background. Parsing happens on the caller's thread,
 * so malformed JSON makes execute return false. The network call runs in a GlobalScope coroutine
 * and its failures are swallowed, so true does not mean the post succeeded.
 */
package app.scheme.action

import app.api.ApiService
import app.net.ApiClient
import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class ApiPostGoto : GotoTarget() {
    override fun getName(): String {
        return "api_post"
    }

    override fun getInterceptors(): List<GotoInterceptor>? {
        return null
    }

    override fun execute(request: GotoRequest?): Boolean {
        try {
            if (request == null) return false
            if (request.context != null) {
                val json = JSONObject(request.params["param"])
                val requestUrl = json.optString("url")
                // optString returns the nested value as text, so params may be either a JSON
                // object or a string holding one.
                val params = JSONObject(json.optString("params"))
                val remoteId = params.optString("remoteId")
                val source = params.optString("source")

                val body = hashMapOf<String, String>()
                body["remoteId"] = remoteId
                body["source"] = source

                GlobalScope.launch {
                    try {
                        val service = ApiClient.create(ApiService::class.java)
                        // The blocking execute() runs inside the coroutine, off the caller's
                        // thread; its response is not read.
                        service.postUrl(requestUrl, body).execute()
                    } catch (e: Throwable) {
                    }
                }
            }
        } catch (e: Exception) {
            return false
        }
        return true
    }
}
