/*
 * Adapts a no-argument callback into an ApiException handler that ignores the exception.
 */
package app.shake.api

import app.net.ApiException

class ActionCallback(
    private val callback: () -> Unit
) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        callback()
    }
}
