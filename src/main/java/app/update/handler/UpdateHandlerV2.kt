/*
 * Handles config updates under key 16 by opening NewVersionActivity with a download URL and a
 * description taken from the JSON payload. The URL is chosen by whether the process is 64-bit, and
 * the activity opens only when both strings are non-empty.
 */
package app.update.handler

import android.content.Intent
import android.os.Process
import android.text.TextUtils
import com.normelix.yo.update.NewVersionActivity
import app.config.ConfigHandler
import app.config.ConfigType
import app.context.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class UpdateHandlerV2 : ConfigHandler {
    override fun getKey(): String = "16"

    override val type: ConfigType = ConfigType.V2

    override fun onConfigUpdate(jsonObject: JSONObject) {
        runCatching {
            // The body runs on the main thread, and runCatching covers only the launch call, not
            // the body.
            GlobalScope.launch(Dispatchers.Main) {
                val downloadUrl = if (Process.is64Bit()) {
                    jsonObject.optString("update_url_64")
                } else {
                    jsonObject.optString("update_url_32")
                }
                val updateDesc = jsonObject.optString("update_desc")
                if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(updateDesc)) {
                    NewVersionActivity::class.java.also {
                        val newVersionIntent = Intent(AppContext.context, it)
                        newVersionIntent.putExtra("download_url", downloadUrl)
                        newVersionIntent.putExtra("desc", updateDesc)
                        // A new task is needed when startActivity is called from a context that is
                        // not an Activity.
                        newVersionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        AppContext.context.startActivity(newVersionIntent)
                    }
                }
            }
        }
    }

    /**
     * No state is kept between updates, so there is nothing to clear.
     */
    override fun reset() {

    }
}
