/*
 * Returns the device model and OS version, caching each in a BaseDeviceUtils field after the first
 * read. The raw value is reported to the SupervisionCallback bean only on calls where nothing is
 * cached yet. A model with characters that hasNonAscii flags is URL-encoded before it is cached.
 */
package app.resource2

import android.text.TextUtils
import app.base.BaseDeviceUtils
import app.supervision.SupervisionCallback
import app.bean.container.BeanContainer
import com.galravan.mdlog.MDLog
import java.net.URLEncoder
import java.util.HashMap

object DeviceInfoUtils {

    @JvmStatic
    fun getDeviceModel(): String {

        // A cached model returns at once, so the supervision report below only fires before a
        // model has been cached.
        if (!TextUtils.isEmpty(BaseDeviceUtils.model)) {
            return BaseDeviceUtils.model
        }

        var model = android.os.Build.MODEL
        val keys = HashMap<String, String>().also {
            it["device"] = model
        }

        // The raw Build.MODEL is reported, before any encoding.
        BeanContainer.getBean(SupervisionCallback::class.java).onSupervisionAct(SupervisionCallback.SupervisionAct.ACT_DEVICE, keys)

        // An empty model returns "unknown" without caching, so the next call reads and reports it
        // again.
        if (TextUtils.isEmpty(model)) {
            return "unknown"
        } else if (hasNonAscii(model)) {
            try {
                // For example, a model containing "é" is cached with that character as "%C3%A9";
                // plain names such as "Pixel 7" are kept as they are.
                model = URLEncoder.encode(model, "UTF-8")
            } catch (e: Exception) {
                model = "acme"
            }
        }

        BaseDeviceUtils.model = model
        return model

    }

    @JvmStatic
    fun getOsVersion(): String {
        try {
            // An empty RELEASE leaves os empty, so later calls retry and report again.
            if (TextUtils.isEmpty(BaseDeviceUtils.os)) {
                BaseDeviceUtils.os = android.os.Build.VERSION.RELEASE

                val keys = HashMap<String, String>().also {
                    it["version"] = BaseDeviceUtils.os
                }
                BeanContainer.getBean(SupervisionCallback::class.java)
                        .onSupervisionAct(SupervisionCallback.SupervisionAct.ACT_OS, keys)
            }
        } catch (e: Throwable) {
            // Any throwable is logged, and whatever os currently holds is returned.
            MDLog.printErrStackTrace("getName", e)
        }

        return BaseDeviceUtils.os
    }

    // true if the text holds control characters or characters outside printable ASCII
    @JvmStatic
    fun hasNonAscii(text: String?): Boolean {
        return if (!TextUtils.isEmpty(text)) {
            for (ch in (text as String).toCharArray()) {
                // Tab (9) and DEL (127) count as non-ASCII here, while space (32) and '~' (126) do
                // not; null or empty text gives false.
                if (ch.toInt() <= 31 || ch.toInt() >= 127) {
                    return true
                }
            }
            false
        } else {
            false
        }
    }
}
