/*
 * Turns an upstream flow of Preferences snapshots into Boolean? values for one key name, emitting
 * null when the key is absent.
 */
package app.storage.kv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlow(
    private val upstream: Flow<Any?>,
    private val key: String
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Each collect call starts a new upstream collection with its own BooleanCollector.
        upstream.collect(
            BooleanCollector(
                downstream = collector,
                key = key
            )
        )
    }
}
