/*
 * Applies one batch of pending entries to a DataStore MutablePreferences. Each entry's runtime
 * value type selects a typed preference key: Int, Long, Float, Double, Boolean and String map
 * directly, and a Set is written as a string set. A Parcelable is serialized to JSON with the
 * storage's gson and stored as a string. Any other value, null included, deletes the key.
 */
package app.storage.kv

import android.os.Parcelable
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

class SaveInnerCoroutine(
    private val items: List<DataStoreStorage.Entity>,
    private val storage: DataStoreStorage
) {
    operator fun invoke(mmkv: MutablePreferences) {
        // Entries are applied in list order, so if a key appears twice, the later entry decides
        // the stored value.
        for ((key, value) in items) {
            // Branch order matters only for values matching more than one type; Int is tested
            // before Parcelable.
            when (value) {
                is Int -> mmkv[intPreferencesKey(key)] = value
                is Long -> mmkv[longPreferencesKey(key)] = value
                is Float -> mmkv[floatPreferencesKey(key)] = value
                is Double -> mmkv[doublePreferencesKey(key)] = value
                is Boolean -> mmkv[booleanPreferencesKey(key)] = value
                is String -> mmkv[stringPreferencesKey(key)] = value
                is Set<*> -> mmkv[stringSetPreferencesKey(key)] = value as Set<String>
                is Parcelable -> mmkv[stringPreferencesKey(key)] = storage.gson.toJson(value)
                else -> {
                    // Unsupported or null value: clear the key under every type
                    mmkv.remove(intPreferencesKey(key))
                    mmkv.remove(longPreferencesKey(key))
                    mmkv.remove(floatPreferencesKey(key))
                    mmkv.remove(doublePreferencesKey(key))
                    mmkv.remove(booleanPreferencesKey(key))
                    mmkv.remove(stringPreferencesKey(key))
                    mmkv.remove(stringSetPreferencesKey(key))
                }
            }
        }
    }
}
