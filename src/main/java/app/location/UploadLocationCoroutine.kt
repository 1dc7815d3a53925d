/*
 * Caches a location locally, then uploads it through LocationApi; the class wraps the suspend
 * function as a parameterless suspend block.
 */
package app.location

import android.location.Location
import app.location.client.LocaterType
import app.location.client.UserLocationCache
import app.net.ApiClient
import app.viewmodel.api.LocationApi
import kotlin.coroutines.Continuation

suspend fun uploadLocationCoroutine(useGps: Boolean, bdLocation: Location, type: LocaterType) {
    val params = linkedMapOf<String, String>()
    // The fix flag is the inverse of useGps: a GPS fix sends "false", any other source sends
    // "true".
    params["fix"] = if (useGps) "false" else "true"
    params["lat"] = bdLocation.latitude.toString()
    params["lng"] = bdLocation.longitude.toString()
    // Cached before the network call, so the local copy is updated even if the upload then throws.
    UserLocationCache.saveUserLocation(bdLocation.latitude, bdLocation.longitude, bdLocation.accuracy, useGps, type.code)
    ApiClient.create(LocationApi::class.java)
        .uploadLocation(params).execute().body()?.data()
}

/**
 * The location upload as the block LocationCallback hands to launchRequest; the continuation
 * argument is not used.
 */
class UploadLocationCoroutine(
    private val useGps: Boolean,
    private val location: Location,
    private val type: LocaterType,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = uploadLocationCoroutine(useGps, location, type)
}
