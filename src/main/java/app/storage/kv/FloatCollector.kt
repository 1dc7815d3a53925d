package app.storage.kv

import kotlinx.coroutines.flow.FlowCollector

class FloatCollector(
    private val downstream: FlowCollector<Float>,
    private val key: String
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Each upstream value must be a k.k.b.e.d, otherwise this cast throws.
        downstream.emit((value as k.k.b.e.d).b(i.a.a.a.a.H(key)))
    }
}
