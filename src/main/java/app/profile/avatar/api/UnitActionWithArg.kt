/*
 * Adapts a no-argument action to an ApiException handler and ignores the exception.
 */
package app.profile.avatar.api

import app.net.ApiException

class UnitActionWithArg(private val action: () -> Unit) :
    (ApiException) -> Unit {
    override fun invoke(p1: ApiException) {
        action()
    }
}
