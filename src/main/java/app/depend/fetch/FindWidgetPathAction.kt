/*
 * Sets each widget's path by finding the group in items that matches its group's name and version,
 * then finding the widget file under that group's path. This uses group paths that prepareAllGroup
 * fills in, and a missing group or file throws LuaEventSource with code -1003.
 */
package app.depend.fetch

import app.depend.model.DepGroup
import app.depend.model.DepInfo
import app.mls.core.LuaEventSource

/**
 * 找到widget的真实path
 */
internal fun DepInfo.findWidgetPath() {
    widgets.forEach { (_, value) ->
        val group: DepGroup =
            items.find { it.name == value.group.name && it.version == value.group.version }
                ?: throw LuaEventSource(
                    -1003,
                    "widget:" + value + "所属的group:" + value.group + "未找到",
                    null
                )
        val path: String = WidgetLocator.findWidgetFile(group.path, value) ?: throw LuaEventSource(
            -1003,
            "widget:" + value + " 的路径未找到,group:" + group,
            null
        )
        value.path = path
    }
}
