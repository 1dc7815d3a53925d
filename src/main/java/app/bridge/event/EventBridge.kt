/*
 * Turns JSON tracking requests from the bridge into analytics events. handle reads "event_type"
 * and sends the payload to the click, show, page-view or task handler. Each handler reads its own
 * fields with org.json opt* getters. It then fills the matching event type (ClickEvent, ShowEvent,
 * PvEvent tracking or TaskEvent) and sends it. Page views go through PageInfoProvider, which
 * adapts the payload to PvEvent.Trackable.
 */
package app.bridge.event

import android.content.Context
import app.bridge.action.ActionCallback
import app.bridge.action.ActionHandler
import app.bridge.action.ActionRequest
import app.event.BaseEvent
import app.event.ClickEvent
import app.event.PvEvent
import app.event.ShowEvent
import app.event.TaskEvent
import com.google.gson.Gson
import org.json.JSONObject

class EventBridge : ActionHandler() {

    /**
     * An unknown or missing event_type matches no branch, so nothing is sent. Any exception from a
     * handler is swallowed, so a bad payload never reaches the caller.
     */
    override fun handle(context:Context?,request:ActionRequest,callback:ActionCallback?) {
        super.handle(context, request, callback)
        // A request without data sends nothing.
        request.data?.let {
            try {
                when(it.optString("event_type")) {
                    "task" -> handleTask(it)
                    "pv" -> handlePageView(it)
                    "show" -> handleShow(it)
                    "click" -> handleClick(it)
                }
            } catch (e: Exception) {
                // 上报失败不影响调用方
            }

        }
    }

    /**
     * The page_name becomes the page path, action_name the element scope, require_id the event
     * name and log_id the element id. The args object becomes the extras.
     */
    fun handleClick(json: JSONObject) {
        val requireId = json.optString("require_id")
        val pageName = json.optString("page_name")
        val actionName = json.optString("action_name")
        val logId = json.optString("log_id")
        val args: JSONObject? = json.optJSONObject("args")

        if (requireId != null && pageName != null && actionName != null) {
            // When "args" is absent, args is null and Kotlin's null.toString() gives "null". Gson
            // parses that to null, so putExtras gets null rather than throwing.
            val params = Gson().fromJson(args.toString(), HashMap::class.java) as Map<String, String>?
            ClickEvent().apply {
                setPagePath(BaseEvent.ScopeNode(pageName, null, null))
                setElementScope(BaseEvent.NamedScope(actionName, null))
                eventName = requireId
                elementId = logId
                putExtras(params)
                send()
            }
        }
    }

    /**
     * Reads the same fields as handleClick, but log_id goes to logId instead of elementId. The
     * event is always sent with ShowType.Normal.
     */
    fun handleShow(json: JSONObject) {
        val requireId = json.optString("require_id")
        val pageName = json.optString("page_name")
        val actionName = json.optString("action_name")
        val logId = json.optString("log_id")
        val args: JSONObject? = json.optJSONObject("args")

        if (requireId != null && pageName != null && actionName != null) {
            val params = Gson().fromJson(args.toString(), HashMap::class.java) as Map<String, String>?
            ShowEvent(ShowEvent.ShowType.Normal).apply {
                setPagePath(BaseEvent.ScopeNode(pageName, null, null))
                setElementScope(BaseEvent.NamedScope(actionName, null))
                eventName = requireId
                this.logId = logId
                putExtras(params)
                send()
            }
        }
    }

    /**
     * optInt returns 0 for a missing or non-numeric "type", so such a payload counts as a page
     * enter. Any other number, such as 1, counts as an exit.
     */
    fun handlePageView(json: JSONObject) {
        val requireId = json.optString("require_id")
        json.optString("page_view_id")
        val pageName = json.optString("page_name")
        val type = json.optInt("type")
        // A missing "is_container" reads as false, which PageInfoProvider reports from isEnabled.
        val isContainer = json.optBoolean("is_container")
        val args: JSONObject? = json.optJSONObject("args")

        if (requireId != null && pageName != null && type != null) {
            when(type) {
                0 -> {
                    PvEvent.dispatcher.trackEnter(PageInfoProvider(args,pageName,requireId,isContainer),true)

                }
                else ->
                    PvEvent.dispatcher.trackExit(PageInfoProvider(args,pageName,requireId,isContainer),true)
            }
        }

    }

    /**
     * Wraps one page-view payload as a PvEvent.Trackable that the dispatcher can query. Each
     * instance is created fresh for a single enter or exit call.
     */
    class PageInfoProvider(
        val args: JSONObject?,
        val pageName: String,
        val requireId: String,
        val isContainer: Boolean
    ) : PvEvent.Trackable {
        override fun isEnabled(): Boolean {
            return isContainer
        }

        /**
         * Converts args to a map again on every call. It returns null when the payload had no
         * "args" object.
         */
        override fun getParams(): Map<String, String>? {
            return if (args == null) {
                null
            } else Gson().fromJson(args.toString(), HashMap::class.java) as Map<String, String>
        }

        /**
         * Builds the page identity from page_name only, leaving the other two ScopeNode arguments
         * null.
         */
        override fun getMeta(): BaseEvent.ScopeNode {
            return BaseEvent.ScopeNode(pageName, null, null)
        }

        override fun isSilent(): Boolean {
            return false
        }

    }


    /**
     * The payload's "status" is stored as taskId and its "type" as taskName. Here "type" is read
     * as a string, unlike the integer "type" in page views.
     */
    fun handleTask(json: JSONObject) {

        val requireId = json.optString("require_id")
        val pageName = json.optString("page_name")
        val actionName = json.optString("action_name")
        val type = json.optString("type")
        val status = json.optString("status")
        val args: JSONObject? = json.optJSONObject("args")

        if (requireId != null && pageName != null && actionName != null && type != null && status != null) {
            val params = Gson().fromJson(args.toString(), HashMap::class.java) as Map<String, String>?
            TaskEvent(null).apply {
                setPagePath(BaseEvent.ScopeNode(pageName, null, null))
                eventName = requireId
                setElementScope(BaseEvent.NamedScope(actionName, null))
                taskId = status
                taskName = type
                putExtras(params)
                send()
            }

        }
    }
}
