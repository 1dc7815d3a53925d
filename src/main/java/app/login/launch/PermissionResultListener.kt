/*
 * Adapts two lambdas to PermissionCallback. Each callback passes its permission list and flag
 * unchanged to the matching lambda: granted goes to onGranted and denied goes to onDenied.
 */
package app.login.launch

import app.ixlato.util.PermissionCallback

class PermissionResultListener(
                                       private val onGranted: (List<String>, Boolean) -> Unit,
                                       private val onDenied: (List<String>, Boolean) -> Unit) : PermissionCallback {
    override fun onPermissionsGranted(permissions: List<String>, granted: Boolean) {
        onGranted(permissions, granted)
    }

    override fun onPermissionsDenied(permissions: List<String>, granted: Boolean) {
        onDenied(permissions, granted)
    }
}
