package app.profile.avatar.api

import kotlin.coroutines.Continuation
import app.net.ApiClient

suspend fun saveAvatars(params: MutableMap<String, String>): Any? {
    // Saving posts to the sort endpoint; a missing body returns null.
    val response = ApiClient.create(AvatarApi::class.java).sortAvatars(params).execute()
    val body = response.body()
    return body?.data()
}

/**
 * saveAvatars as the request block of BaseViewModel.launchApi; the continuation argument is unused.
 */
class SaveAvatarsSuspend(private val params: MutableMap<String, String>, completion: Continuation<*>?) :
    suspend () -> Any? {
    override suspend fun invoke(): Any? = saveAvatars(params)
}
