/*
 * Holds process-wide mutable settings for the hybrid web layer, set from outside and read later.
 * It also holds a listener that forwards global events to a JS callback. Every field starts null,
 * so readers must handle the unset case.
 */
package app.launch

import android.view.View
import app.event.EventCallback
import com.talvetra.mk.bussiness.ui.MKWebActivity
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import org.json.JSONException
import org.json.JSONObject
import okhttp3.Interceptor

object MkConfig {
    /**
     * 页面各区域自定义 header、footer 构建器
     */
    var headerViewFactory: (() -> View)? = null
    var footerViewFactory: (() -> View)? = null

    /**
     * MK web 与 JS bridge 交互的网络请求处理器
     */
    var plugins: List<Interceptor>? = null

    /**
     * 收到全局事件后通过此接口回传 JS
     */
    class EventListener(private val target: EventCallback?) : GlobalEventManager.EventListener {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as EventListener
            // Two listeners are equal exactly when they wrap equal targets or both wrap null. This
            // matches hashCode below, so a freshly built wrapper around the same target counts as
            // the same listener.
            return if (target != null) target == that.target
            else that.target == null
        }

        override fun hashCode(): Int {
            return target?.hashCode() ?: 0
        }

        override fun onGlobalEventReceived(event: GlobalEventManager.Event) {
            target?.apply {
                val callbackId = event.name
                val json = JSONObject()
                // The event name doubles as the JS callback id and the message sits under a
                // "result" key. If the put throws, the callback still fires, with "{}".
                try {
                    json.put("result", event.getMessageJson())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                onEvent(callbackId, json.toString())
            }
        }
    }

    /**
     * mk 混合模式 web 的 class
     */
    @JvmField
    var webActivityClass: Class<out MKWebActivity>? = null

    var appName: String? = null
}
