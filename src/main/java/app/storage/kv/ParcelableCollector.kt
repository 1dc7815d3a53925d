package app.storage.kv

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ParcelableCollector(
    private val downstream: FlowCollector<String?>,
    private val key: String
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Reads through stringPreferencesKey, the same key StringCollector uses for this key.
        downstream.emit((value as Preferences)[stringPreferencesKey(key)])
    }
}
