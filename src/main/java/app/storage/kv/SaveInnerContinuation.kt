/*
 * Serves as the continuation of DataStoreStorage.saveInner: it holds the storage, the latest
 * resume result and a label field. On resumption it stores the result, sets the sign bit of label
 * and calls saveInner again, passing itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.storage.kv

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "com.talvetra.framework.storage.kv.DataStoreStorage", f = "DataStoreStorage.kt", l = [180], m = "saveInner")
class SaveInnerContinuation(
    @JvmField val storage: DataStoreStorage,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // Re-enters saveInner, which resumes from the stored label
        return DataStoreStorage.saveInner(storage, null, this)
    }
}
