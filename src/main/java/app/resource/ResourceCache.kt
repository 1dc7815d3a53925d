/*
 * Declares a resource-type enum whose string form is its label, plus a 50-entry LRU cache mapping
 * String keys to Int values.
 */
package app.resource

import android.util.LruCache

object ResourceCache {

    /** 资源类型枚举 */
    enum class ResourceType(val label: String) {
        DRAWABLE("drawable"),
        ID("id"),
        DIMEN("dimen"),
        RAW("raw");

        override fun toString() = label
    }

    private val cache = LruCache<String, Int>(50)
}
