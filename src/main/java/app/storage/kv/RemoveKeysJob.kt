/*
 * Deletes one key name from a MutablePreferences under seven typed keys (int, long, float, double,
 * boolean, string, string set), so the caller need not know which type was written.
 */
package app.storage.kv

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

class RemoveKeysJob(private val key: String) {

    // Removes every typed variant of the key.
    suspend operator fun invoke(scope: MutablePreferences) {
        // Removing a typed key that holds no entry leaves the preferences unchanged, so running
        // all seven removals for a key stored under one type still works.
        scope.remove(intPreferencesKey(key))
        scope.remove(longPreferencesKey(key))
        scope.remove(floatPreferencesKey(key))
        scope.remove(doublePreferencesKey(key))
        scope.remove(booleanPreferencesKey(key))
        scope.remove(stringPreferencesKey(key))
        scope.remove(stringSetPreferencesKey(key))
    }
}
