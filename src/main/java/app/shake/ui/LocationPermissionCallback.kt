/*
 * Handles the location permission result. If granted, it starts a location request whose result is
 * ignored and clears the refusal flag in KvFacade; otherwise it sets the flag.
 */
package app.shake.ui

import app.location.client.LocationClient
import app.media.LocationCallbackWrapper
import app.storage.kv.KvFacade
import com.galravan.mdlog.MDLog

class LocationPermissionCallback(private val callback: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            try {
                LocationClient.startRequest(2, LocationCallbackWrapper(BooleanIgnoreAction))
            } catch (e: Exception) {
                MDLog.printErrStackTrace("Cosmos-Base", e)
                BooleanIgnoreAction(false)
            }
            KvFacade.putValueIfEnabled("KEY_HAS_REFUSED_SHAKE_LOCATION_PERMISSION", false)
        } else {
            KvFacade.putValueIfEnabled("KEY_HAS_REFUSED_SHAKE_LOCATION_PERMISSION", true)
        }
        callback()
    }
}
