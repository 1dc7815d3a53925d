package app.location

import android.location.Location
import app.location.client.LocaterType
import app.location.client.UserLocationCache
import app.net.ApiClient
import app.viewmodel.api.LocationApi

suspend fun uploadLocationCoroutine(useGps: Boolean, bdLocation: Location, type: LocaterType) {
    val params = linkedMapOf<String, String>()
    params["fix"] = if (useGps) "false" else "true"
    params["lat"] = bdLocation.latitude.toString()
    params["lng"] = bdLocation.longitude.toString()
    UserLocationCache.saveUserLocation(bdLocation.latitude, bdLocation.longitude, bdLocation.accuracy, useGps, type.code)
    ApiClient.instance.create(LocationApi::class.java)
        .uploadLocation(params).execute().body()?.data()
}
