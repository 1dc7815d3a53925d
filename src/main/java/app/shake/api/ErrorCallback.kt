/*
 * Handles any ApiException by passing false to the wrapped callback.
 */
package app.shake.api

import app.net.ApiException

class ErrorCallback(
    private val callback: (Boolean) -> Unit
) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        callback(false)
    }
}
