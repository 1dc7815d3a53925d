package app.storage.kv

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class BooleanCollector(
    private val downstream: FlowCollector<Boolean?>,
    private val key: String
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Each upstream value must be a Preferences, otherwise this cast throws.
        downstream.emit((value as Preferences)[booleanPreferencesKey(key)])
    }
}
