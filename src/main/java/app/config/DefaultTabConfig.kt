/*
 * V2 handler under key "15" that stores the default tab index taken from its config section.
 */
package app.config

import app.storage.kv.KvFacade
import org.json.JSONObject

class DefaultTabConfig : ConfigHandler {
    override val type: ConfigType
        get() = ConfigType.V2

    override fun getKey(): String = "15"

    override fun onConfigUpdate(jsonObject: JSONObject) {
        runCatching {
            // A missing or non-numeric default_tab stores 0. reset leaves the stored value as it
            // is.
            val defaultTabIndex = jsonObject.optInt("default_tab", 0)
            KvFacade.putValue("default_tab", defaultTabIndex)
        }
    }

    override fun reset() {}
}
