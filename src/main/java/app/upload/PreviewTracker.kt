package app.upload

import com.growingio.android.sdk.collection.AbstractGrowingIO
import org.json.JSONObject

/**
 * Records that a picked or shot picture went on to the crop preview: the page it came from and
 * where the picture came from ("photo" or "shoot").
 */
object PreviewTracker {

    @JvmStatic
    fun trackPreview(fromPage: String?, source: String) {
        val json = JSONObject()
        json.put("page", fromPage ?: "")
        json.put("source", source)
        AbstractGrowingIO.getInstance().track("yo_image_preview", json)
    }
}
