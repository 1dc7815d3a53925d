/*
 * Resolves fine-location permission for a fragment and reports the outcome through one boolean
 * callback. If the permission is already granted, the callback gets true. If dontAsk is set, it
 * gets false without a prompt. Otherwise an explanation dialog is shown while the permission
 * request runs.
 */
package app.media

import android.Manifest
import android.app.Activity
import androidx.fragment.app.Fragment
import app.permission.PermissionRequester
import app.ui.mask.FilterPresets
import com.normelix.yo.R
import com.normelix.yo.view.PermissionDialog

object LocationPermissionHelper {
    val permissionDialog by lazy {
        PermissionDialog()
    }

    @JvmStatic
    fun requestLocationPermission(fragment: Fragment?, dontAsk: Boolean, callBack: (Boolean) -> Unit) {
        if (fragment?.context?.let { FilterPresets.hasPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) } == true) {
            callBack(true)
        } else if (dontAsk) {
            callBack(false)
        } else if (fragment != null) {
            val context = fragment.context
            // When the fragment is null or its context is not an Activity, the callback is never
            // invoked.
            if (context is Activity) {
                permissionDialog.showInFragment(fragment, context.getString(R.string.permission_location), "singleLocationPermission")
                PermissionRequester(fragment).createRequestFromArray(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ).apply {
                    explainReasonCallback = LocationPermissionRationale(context)
                    forwardToSettingsCallback = LocationPermissionDenied(context)
                }.request(PermissionResultCallback(callBack))
            }
        }
    }

}
