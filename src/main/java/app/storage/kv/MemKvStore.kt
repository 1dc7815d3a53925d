package app.storage.kv

import android.content.ContentValues
import android.os.Parcelable
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory key-value store: values live only as long as the process. A null value removes the key.
 */
class MemKvStore(val storageId: String) : KvStorage {

    private val values = ConcurrentHashMap<String, Any>()

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = values[key] as? Boolean ?: defaultValue

    override fun getInt(key: String, defaultValue: Int): Int = values[key] as? Int ?: defaultValue

    override fun getLong(key: String, defaultValue: Long): Long = values[key] as? Long ?: defaultValue

    override fun getDouble(key: String, defaultValue: Double): Double = values[key] as? Double ?: defaultValue

    override fun getString(key: String, defaultValue: String?): String? = values[key] as? String ?: defaultValue

    override fun getFloat(key: String, defaultValue: Float): Float = values[key] as? Float ?: defaultValue

    override fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        val v = values[key]
        return if (tClass.isInstance(v)) tClass.cast(v) else null
    }

    override fun putValue(k: String, v: Any?): Boolean {
        if (v != null) {
            values[k] = v
        } else {
            values.remove(k)
        }
        return true
    }

    override fun putAll(contentValues: ContentValues?): Boolean {
        if (contentValues == null || contentValues.size() == 0) {
            return false
        }
        contentValues.valueSet().forEach { putValue(it.key, it.value) }
        return true
    }

    override fun getAllKeys(): Array<String> = values.keys.toTypedArray()

    override fun remove(k: String) {
        values.remove(k)
    }

    override fun contains(k: String): Boolean = values.containsKey(k)
}
