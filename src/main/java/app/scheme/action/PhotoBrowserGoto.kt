/*
 * Goto target goto_photo_browser opens ImageDetailActivity on image URLs taken from the param
 * JSON. The pics array is copied into an ImageBrowserConfig along with the start index. That
 * config travels as the image_browser_config extra, with the canSave value beside it. The context
 * is cast to Activity to start the screen, so a non-Activity context or an absent pics array
 * raises an exception and returns false.
 */
package app.scheme.action

import android.app.Activity
import android.content.Intent
import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import com.normelix.yo.imagebroswer.ImageDetailActivity
import com.yo.wrapper_imagebrowser.ImageBrowserConfig
import org.json.JSONArray
import org.json.JSONObject

/*
      * 图片预览
      * */

class PhotoBrowserGoto : GotoTarget() {
    override fun getName(): String {
        return "goto_photo_browser"
    }

    override fun getInterceptors(): List<GotoInterceptor>? {
        return null
    }

    override fun execute(request: GotoRequest?): Boolean {
        try {
            if (null == request) {
                return false
            }
            if (null != request.context) {
                val intent = request.context?.let {
                    Intent(
                        it as Activity,
                        ImageDetailActivity::class.java
                    )
                }
                val photoList = ArrayList<String>()
                val paramsData = request.params["param"]
                val json = JSONObject(paramsData)
                val pics: JSONArray = json.optJSONArray("pics")
                // Example: pics ["a","b","c"] with index 1 opens on "b"; an absent index is 0.
                val index = json.optInt("index")
                val size = pics.length()
                for (i in 0 until size) {
                    // get(i).toString() turns each element into text, so a numeric entry becomes
                    // its string form.
                    photoList.add(pics.get(i).toString())
                }
                val browserConf = ImageBrowserConfig()
                browserConf.currentIndex = index
                browserConf.imageUrls = photoList.toTypedArray<String>()
                intent?.putExtra("image_browser_config", browserConf)
                // canSave is passed as an int, 0 when absent, not as a boolean.
                intent?.putExtra("ImageDetail_key_can_save", json.optInt("canSave"))
                (request.context as Activity).startActivity(intent)
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }
}
