package app.ixlato.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX

/**
 * Asks for runtime permissions through PermissionX; the callback hears whether all were granted.
 * A context that is not a FragmentActivity can't ask, so its permissions count as denied.
 */
class PermissionRequest(private val context: Context) {
    private val permissions = ArrayList<String>()

    fun permission(list: List<String>): PermissionRequest {
        permissions.addAll(list)
        return this
    }

    fun request(callback: PermissionCallback) {
        val activity = context as? FragmentActivity
        if (activity == null) {
            callback.onPermissionsDenied(permissions, false)
            return
        }
        PermissionX.init(activity).permissions(permissions).request { allGranted, granted, denied ->
            if (allGranted) {
                callback.onPermissionsGranted(granted, true)
            } else {
                callback.onPermissionsDenied(denied, false)
            }
        }
    }
}
