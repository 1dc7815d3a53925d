/*
 * Adapts a no-argument action to a one-argument callback and discards the argument.
 */
package app.profile.avatar.api

class UnitAction(private val action: () -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        action()
    }
}
