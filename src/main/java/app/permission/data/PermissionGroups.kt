package app.permission.data

import android.Manifest

object PermissionGroups {
    /**
     * Permissions that are not granted through the runtime dialog but each on its own settings
     * screen; PermissionX requests them one by one after the normal ones.
     */
    val allSpecialPermissions: Set<String> = setOf(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.SYSTEM_ALERT_WINDOW,
        Manifest.permission.WRITE_SETTINGS,
        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        Manifest.permission.REQUEST_INSTALL_PACKAGES
    )
}
