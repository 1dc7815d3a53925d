package app.location

import app.api.ApiService
import app.net.ApiClient
import app.session2.UserSession
import app.storage.kv.KvFacade
import kotlin.coroutines.Continuation

suspend fun coldStartCoroutine() {
    val imToken = ApiClient.create(ApiService::class.java)
        .coldStart().execute().body()?.data()
    imToken?.let {
        it.imToken?.let { token ->
            UserSession.token = token
        }
        KvFacade.putValue("dns_enable", it.openDNS)
    }
}

/**
 * The cold-start request as the block MainActivity hands to launchRequest; the continuation
 * argument is not used.
 */
class ColdStartCoroutine(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = coldStartCoroutine()
}
