/*
 * Shared no-op (Boolean) -> Unit callback that ignores its argument.
 */
package app.avatar.edit.listeners

internal object BooleanUnitLambda : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
