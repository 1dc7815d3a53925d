/*
 * Contract for a config consumer, looked up by its string key and routed by its type.
 */
package app.config

import org.json.JSONObject

interface ConfigHandler {

    val type: ConfigType
    fun getKey(): String
    fun onConfigUpdate(jsonObject: JSONObject)
    fun reset()
}
