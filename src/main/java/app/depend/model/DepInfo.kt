package app.depend.model

import org.json.JSONObject
import java.io.File

/**
 * What a page bundle depends on, read from its dependenceConfig.json: the groups (items) and the
 * widgets by key, each widget naming its group by name and version.
 */
class DepInfo(
    val items: List<DepGroup>,
    val widgets: Map<String, DepWidget>,
) {
    companion object {
        /** The dependencies of the bundle in dir, or null when its config is missing or broken. */
        @JvmStatic
        fun parse(dir: String?): DepInfo? {
            return try {
                val json = JSONObject(File(dir, "dependenceConfig.json").readText())
                val items = ArrayList<DepGroup>()
                val groups = json.getJSONArray("items")
                for (i in 0 until groups.length()) {
                    val g = groups.getJSONObject(i)
                    items.add(DepGroup(g.getString("name"), g.getString("bid"), g.getString("version"), g.optString("url")))
                }
                val widgets = LinkedHashMap<String, DepWidget>()
                val ws = json.getJSONObject("widgets")
                for (key in ws.keys()) {
                    val w = ws.getJSONObject(key)
                    val groupName = w.getString("group")
                    val groupVersion = w.getString("version")
                    val group = items.firstOrNull { it.name == groupName && it.version == groupVersion }
                        ?: DepGroup(groupName, "", groupVersion, "")
                    widgets[key] = DepWidget(w.optString("name", key), group, w.optString("dir"), w.getLong("length"))
                }
                DepInfo(items, widgets)
            } catch (e: Exception) {
                null
            }
        }
    }
}
