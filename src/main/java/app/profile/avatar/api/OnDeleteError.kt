/*
 * Error callback for deletion that ignores the ApiException and reports false.
 */
package app.profile.avatar.api

import app.net.ApiException

class OnDeleteError(private val onResult: (Boolean) -> Unit) : (ApiException) -> Unit {
    override fun invoke(p1: ApiException) {
        onResult(false)
    }
}
