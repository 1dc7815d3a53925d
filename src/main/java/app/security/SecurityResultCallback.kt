/*
 * Runs CallbackRegistry.pendingAction when a check reports success and ignores failed results.
 */
package app.security

class SecurityResultCallback : SecurityCheck.Callback {
    override fun onResult(message: String, success: Boolean) {
        if (success) {
            val pendingAction = CallbackRegistry.pendingAction
            pendingAction?.invoke()
        }
    }
}
