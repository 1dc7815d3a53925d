package app.location

import app.api.ApiService
import app.net.ApiClient
import app.session2.UserSession
import app.storage.kv.KvFacade

suspend fun coldStartCoroutine() {
    val imToken = ApiClient.instance.create(ApiService::class.java)
        .coldStart().execute().body()?.data()
    imToken?.let {
        it.imToken?.let { token ->
            UserSession.setToken(token)
        }
        KvFacade.putValue("dns_enable", it.openDNS)
    }
}
