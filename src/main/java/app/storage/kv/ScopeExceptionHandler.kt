/*
 * Acts as a coroutine context element under the CoroutineExceptionHandler key and passes uncaught
 * coroutine exceptions to the storage's logError.
 */
package app.storage.kv

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ScopeExceptionHandler(
    private val storage: DataStoreStorage
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        // The exception is only logged under the tag "scope" and is not rethrown.
        storage.logError(
            "scope",
            exception
        )
    }
}
