/*
 * Fetches v2 config for the registered keys, hands each returned section to the pending items or
 * the dispatcher, then saves the values the items collect. Constructing the task registers its
 * handlers, so their keys are already in the table when startPostNoThread reads the dispatcher's
 * key set. Control runs from startPostNoThread to getConfigV2, then applyConfig, then saveConfigs.
 * Any exception along that path is caught by runCatching and dropped.
 */
package app.config

import android.content.ContentValues
import app.net.ApiClient
import app.storage.kv.KvFacade
import app.update.handler.UpdateHandlerV2
import app.util.StringUtils
import org.json.JSONObject

class ConfigTaskV2 {

    init {
        val registry = ConfigRegistry()
        registry.register(UpdateHandlerV2())
        registry.register(DefaultTabConfig())
    }

    private suspend fun getConfigV2(marks: List<String>, defaultParam: Map<String, String>?) {
        runCatching {
            // With no keys there is nothing to request, so no network call is made and nothing is
            // saved.
            if (marks.isEmpty()) return
            // Keys are sent comma-joined under "marks", so keys 15 and 20 become "15,20". Entries
            // from defaultParam are added afterwards and can overwrite marks.
            val map: MutableMap<String, String> = mutableMapOf(Pair("marks", StringUtils.join(marks, ",")))
            if (defaultParam != null) map.putAll(defaultParam)
            apply {
                val response = ApiClient.create(ConfigApi::class.java).fetchConfigV2(map)
                // Saving runs only after the request and apply succeed, so a failed request
                // persists nothing.
                applyConfig(response.data(), marks)
                saveConfigs()
            }
        }
    }

    /**
     * 配置的分发入口
     */
    private fun applyConfig(
        data: Any?,
        marks: List<String>
    ) {
        // A payload that is not a map yields no JSON, so no handler or pending item is notified.
        val jsonObject = if (data is Map<*, *>) JSONObject(data) else null
        if (jsonObject != null) {
            for (mark in marks) {
                val json = jsonObject.optJSONObject(mark)
                if (json != null) {
                    var isSent = false
                    for (item in PendingItems.items) {
                        // Every pending item is offered the section, even after an earlier one
                        // returns true. The dispatcher gets it only when no item reports it as
                        // sent.
                        val send = item.sendEvent(mark, json)
                        isSent = isSent or send
                    }
                    if (!isSent)
                        AppConfigDispatcher.dispatch(mark, json)
                } else {
                    // A mark that has no section in the response is still dispatched, with null.
                    AppConfigDispatcher.dispatch(mark, null)
                }
            }
        }
    }

    private fun saveConfigs() {
        val configV1Values = ContentValues()
        val configV2Values = ContentValues()
        // Pending items fill the V2 values first and the V1 values in a second pass. V2 values are
        // written through putValuesIfEnabled and V1 values through putValues.
        for (item in PendingItems.items)
            item.insertRecord(configV2Values)

        for (item in PendingItems.items)
            item.updateRecord(configV1Values)

        KvFacade.putValuesIfEnabled(configV2Values)
        KvFacade.putValues(configV1Values)
    }

    /**
     * Init config on the caller thread/coroutine.
     */
    suspend fun startPostNoThread() {
        runCatching {
            val newMarks = mutableListOf<String>()
            // The keys are copied into a new mutable list. Each pending item's sendBatch gets that
            // list before the request, and the request sends whatever the list holds afterwards.
            newMarks.addAll(AppConfigDispatcher.configHandlers.keys)
            for (item in PendingItems.items) {
                item.sendBatch(newMarks)
            }
            getConfigV2(newMarks, null)
        }
    }

}
