/*
 * Holds the process-wide SecurityCheck and the action SecurityResultCallback runs on success.
 */
package app.security

import app.base.BaseDeviceInfo

object CallbackRegistry : BaseDeviceInfo() {
    @JvmField
    var securityCheck: SecurityCheck? = null

    @JvmField
    var pendingAction: (() -> Unit)? = null
}
