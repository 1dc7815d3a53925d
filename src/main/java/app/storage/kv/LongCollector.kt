package app.storage.kv

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongCollector(
    private val downstream: FlowCollector<Long?>,
    private val key: String
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Each upstream value must be a Preferences, otherwise this cast throws.
        downstream.emit((value as Preferences)[longPreferencesKey(key)])
    }
}
