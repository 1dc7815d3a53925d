/*
 * Sends clipboard text to the parseCode API and, if data comes back, opens a page in the current
 * activity. Text that is null or empty is replaced by pollPrimaryClip first. The call stops early
 * when there is no current activity. The request runs through CoreUtil.callApi, and its error
 * callback shows the error message as a toast.
 */
package app.lifecycle

import app.api.ApiService
import app.core.util.CoreUtil
import app.media.ClipboardUtils
import app.net.ApiClient
import app.routing.GotoRequest
import app.toast.ToastHelper
import com.google.gson.Gson
import com.normelix.yo.util.GotoData
import com.normelix.yo.util.GotoParam
import com.normelix.yo.util.ParamData
import kotlin.jvm.internal.Ref

internal suspend fun invitePageCoroutine(url: Ref.ObjectRef<String>, baseUrl: String) {
        if (url.element.isNullOrEmpty()) {
            url.element = ClipboardUtils.pollPrimaryClip()
        }
        // If the fallback also gives empty text, no request is sent.
        if (url.element.isEmpty()) {
            return
        }
        // A current key, its record and a live activity must all exist before the request is sent.
        val activityKey =
            ActivityTracker.currentActivityKey ?: return
        val activityRec =
            ActivityTracker.activityRecords[activityKey] ?: return
        activityRec.activity ?: return
        CoreUtil.callApi({
            val params = HashMap<String, String>()
            params["text"] = url.element
            params["type"] = ""
            val response =
                ApiClient.create(ApiService::class.java).parseCode(params).execute()
            // This runs only when both the response body and its data are non-null. Otherwise the
            // call ends without any visible effect.
            response.body()?.data()?.let { codeData ->
                // 执行时重新取当前的 Activity
                val activity = ActivityTracker.currentActivityKey
                    ?.let { ActivityTracker.activityRecords[it] }?.activity ?: return@let
                val targetUrl =
                    "$baseUrl/fep/vendor/yo_app/lua/matchcard/v-/1.x/sources/InviteResultPage.lua?bid=1003778&gotoType=1"
                // The serialized goto data wraps the target page together with the returned
                // codeData. GotoExecutor then runs it against the current activity.
                val gsonJson =
                    Gson().toJson(GotoData(GotoParam("goto_lua_page", ParamData(targetUrl, codeData))))
                GotoRequest.GotoExecutor(gsonJson, activity).execute()
            }
        }, {
            ToastHelper.postText(it.errorMessage, 0)
        }, true)
    }
