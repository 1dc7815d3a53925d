package app.storage.kv

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class StringCollector(
    private val downstream: FlowCollector<String?>,
    private val key: String
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Each upstream value must be a Preferences, otherwise this cast throws.
        downstream.emit((value as Preferences)[stringPreferencesKey(key)])
    }
}
