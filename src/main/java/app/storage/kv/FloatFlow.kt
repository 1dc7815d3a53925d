/*
 * Turns an upstream flow of Preferences snapshots into Float? values for one key name, emitting
 * null when the key is absent.
 */
package app.storage.kv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatFlow(
    private val upstream: Flow<Any?>,
    private val key: String
) : Flow<Float?> {

    /**
     * Each collect call starts a new upstream collection with its own FloatCollector.
     */
    override suspend fun collect(collector: FlowCollector<Float?>) {
        upstream.collect(
            FloatCollector(
                downstream = collector,
                key = key
            )
        )
    }
}
