/*
 * Saves one key/value pair as a single Entity through saveChanges and stores the returned Boolean
 * in a shared ObjectRef for the caller to read.
 */
package app.storage.kv

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class SyncSaveJob(
    private val callback: Ref.ObjectRef<Boolean>,
    private val storage: DataStoreStorage,
    private val key: String,
    private val value: Any?
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            callback.element = storage.saveChanges(listOf(DataStoreStorage.Entity(key, value)))
        } catch (exception: Exception) {
            // On failure the exception is logged as "savesync" and callback.element keeps its
            // previous value.
            storage.logError("savesync", exception)
        }
    }
}
