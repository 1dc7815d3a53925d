/*
 * Splits requested permissions into normal and special sets and hands both, with the activity or
 * fragment host, to a PermissionX PermissionBuilder. Membership in
 * PermissionGroups.allSpecialPermissions decides the split. Background location moves back to the
 * normal set on Android 10, or on Android 11 when the app targets below 11. Each constructor sets
 * only one host, so the other stays null.
 */
package app.permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission.data.PermissionGroups
import com.permissionx.guolindev.request.PermissionBuilder

class PermissionRequester {

    var activity: FragmentActivity? = null
    var fragment: Fragment? = null

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    fun createRequest(permissions: List<String>): PermissionBuilder {
        // LinkedHashSet keeps request order and drops duplicates, so a permission listed twice is
        // asked for once.
        val normalPermissions = LinkedHashSet<String>()
        val specialPermissions = LinkedHashSet<String>()

        val sdkInt = Build.VERSION.SDK_INT
        // Reads the target SDK from the activity when present, else from the fragment's context;
        // requireContext throws if the fragment is not attached.
        var targetSdkVersion: Int = if (activity != null) {
            activity!!.applicationInfo.targetSdkVersion
        } else {
            fragment!!.requireContext().applicationInfo.targetSdkVersion
        }

        permissions.forEach { permission ->
            if (PermissionGroups.allSpecialPermissions.contains(permission)) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }

        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // Example: on API 30 with targetSdkVersion 29 it moves to the normal set; on API 30
            // with target 30 it stays special.
            if (sdkInt == Build.VERSION_CODES.Q
                || (sdkInt == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)
            ) {
                specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }
        return PermissionBuilder(activity, fragment, normalPermissions, specialPermissions)
    }

    fun createRequestFromArray(vararg permissions: String): PermissionBuilder {
        return createRequest(listOf(*permissions))
    }
}
