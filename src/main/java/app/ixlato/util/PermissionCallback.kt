package app.ixlato.util

/** The outcome of a runtime permission request: which permissions were granted or denied. */
interface PermissionCallback {
    fun onPermissionsGranted(permissions: List<String>, granted: Boolean)

    fun onPermissionsDenied(permissions: List<String>, granted: Boolean)
}
