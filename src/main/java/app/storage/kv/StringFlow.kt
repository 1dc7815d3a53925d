/*
 * Turns an upstream flow of Preferences snapshots into String? values for one key name, emitting
 * null when the key is absent.
 */
package app.storage.kv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFlow(
    private val upstream: Flow<Any?>,
    private val key: String
) : Flow<String?> {

    /**
     * Each collect call starts a new upstream collection with its own StringCollector.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            StringCollector(
                downstream = collector,
                key = key
            )
        )
    }
}
