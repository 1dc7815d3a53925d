/*
 * Turns a no-argument action into an error handler that ignores the ApiException.
 */
package app.feed.viewmodel

import app.net.ApiException

class ActionCallback(val action: () -> Unit) : (ApiException) -> Unit {

    override fun invoke(error: ApiException) {
        action()
    }

}
