/*
 * Turns an upstream flow of Preferences snapshots into Long? values for one key name, emitting
 * null when the key is absent.
 */
package app.storage.kv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongFlow(
    private val upstream: Flow<Any?>,
    private val key: String
) : Flow<Long?> {

    /**
     * Each collect call starts a new upstream collection with its own LongCollector.
     */
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(
            LongCollector(
                downstream = collector,
                key = key
            )
        )
    }
}
