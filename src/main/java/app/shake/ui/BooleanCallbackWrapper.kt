/*
 * Wraps a Boolean callback lambda and forwards every invoke call to body.
 */
package app.shake.ui

class BooleanCallbackWrapper(val body: (Boolean) -> Unit):(Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        body.invoke(value)
    }
}
