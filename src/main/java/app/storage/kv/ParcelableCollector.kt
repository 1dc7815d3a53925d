package app.storage.kv

import kotlinx.coroutines.flow.FlowCollector

class ParcelableCollector(
    private val downstream: FlowCollector<String>,
    private val key: String
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Reads through s0, the same call StringCollector uses for this key.
        downstream.emit((value as k.k.b.e.d).b(i.a.a.a.a.s0(key)))
    }
}
