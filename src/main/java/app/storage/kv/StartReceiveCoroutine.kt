/*
 * Drains batches from the storage's change channel and saves each one until the scope is
 * cancelled, then closes the channel.
 */
package app.storage.kv

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class StartReceiveCoroutine(private val storage: DataStoreStorage) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            while (scope.isActive) {
                val items = storage.changes.receive()
                if (items.isNotEmpty()) {
                    try {
                        // A failed batch is logged and dropped, and the loop keeps receiving later
                        // batches.
                        storage.saveChanges(items)
                    } catch (e: Exception) {
                        storage.logError("saveinner", e)
                    }
                }
            }
        } catch (e: Exception) {
            // Failures outside a save, such as from receive, end the loop; finally always closes
            // the channel.
            storage.logError("savechannel", e)
        } finally {
            storage.closeChanges()
        }
    }
}
