/*
 * Emits the String stored under one key name in each upstream Preferences snapshot, or null when
 * absent, read through stringPreferencesKey.
 */
package app.storage.kv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParcelableFlow(
    private val upstream: Flow<Any?>,
    private val key: String
) : Flow<String?> {

    /**
     * Each collect call starts a new upstream collection with its own ParcelableCollector.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            ParcelableCollector(
                downstream = collector,
                key = key
            )
        )
    }
}
