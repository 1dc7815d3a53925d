/*
 * Passes a result JSON on in one of two ways. If arguments holds a goto JSON, the result keys are
 * merged into that goto's param and the rewritten goto is executed as a routing request. Otherwise
 * the result is sent as an "event_media_confirm" global event.
 */
package app.main.core.camera.util

import android.content.Context
import android.text.TextUtils
import app.routing.GotoRequest
import app.ixlato.util.logInfoWithTag
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import org.json.JSONObject

object GotoHelper {

    @JvmStatic
    fun applyGotoResult(context: Context?, arguments: String?, resultData: JSONObject) {
        context ?: return
        // An empty string is treated like null, so it takes the event branch.
        val gotoString = if (TextUtils.isEmpty(arguments)) null else arguments
        if (gotoString != null) {
            val gotoObject = JSONObject(gotoString)
            val gotoNode = gotoObject.optJSONObject("goto")
            var paramObject = gotoNode?.optJSONObject("param")
            if (paramObject == null) paramObject = JSONObject("{}")
            val keys = resultData.keys()
            while (keys.hasNext()) {
                val next = keys.next()
                // A key in resultData overwrites a key of the same name already in param.
                paramObject.put(next, resultData.get(next))
            }
            // param is written back as a JSON string. For example, {"goto":{"param":{"a":1}}} with
            // the result {"b":2} becomes {"goto":{"param":"{\"a\":1,\"b\":2}"}}.
            if (gotoNode != null) gotoNode.put("param", paramObject.toString())
            val gotoJson: String = gotoObject.toString()
            logInfoWithTag("onFinishSelectGoto=$gotoJson", "ShootCameraFragment")
            GotoRequest.GotoExecutor(gotoJson, context).execute()
        } else {
            val manager = GlobalEventManager.getInstance()
            val event = GlobalEventManager.Event("event_media_confirm")
            event.setMessageJson(resultData.toString())
            event.dstEnvs = listOf("native", "lua", "mk").toTypedArray()
            manager.sendEvent(event)
        }
    }
}
