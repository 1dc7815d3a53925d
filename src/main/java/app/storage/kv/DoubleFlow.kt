/*
 * Turns an upstream flow of Preferences snapshots into Double? values for one key name, emitting
 * null when the key is absent.
 */
package app.storage.kv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoubleFlow(
    private val upstream: Flow<Any?>,
    private val key: String
) : Flow<Double?> {

    /**
     * Each collect call starts a new upstream collection with its own DoubleCollector.
     */
    override suspend fun collect(collector: FlowCollector<Double?>) {
        upstream.collect(
            DoubleCollector(
                downstream = collector,
                key = key
            )
        )
    }
}
