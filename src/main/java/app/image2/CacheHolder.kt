/*
 * Holds one shared LruCache of at most 50 nullable-string to nullable-int entries.
 */
package app.image2

import android.util.LruCache

object CacheHolder {
   val instance: LruCache<String?, Int?>? = LruCache<String?, Int?>(50)
}
