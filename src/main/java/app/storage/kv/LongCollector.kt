package app.storage.kv

import kotlinx.coroutines.flow.FlowCollector

class LongCollector(
    private val downstream: FlowCollector<Long>,
    private val key: String
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Each upstream value must be a k.k.b.e.d, otherwise this cast throws.
        downstream.emit((value as k.k.b.e.d).b(i.a.a.a.a.V(key)))
    }
}
