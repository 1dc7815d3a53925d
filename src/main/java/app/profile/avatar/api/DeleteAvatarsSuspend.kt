package app.profile.avatar.api

import kotlin.coroutines.Continuation
import app.net.ApiClient

suspend fun deleteAvatars(params: MutableMap<String, String>): Any? {
    // execute() runs synchronously; a missing body, as with a non-2xx response, returns null.
    val response = ApiClient.create(AvatarApi::class.java).deleteAvatars(params).execute()
    val body = response.body()
    return body?.data()
}

/**
 * deleteAvatars as the request block of BaseViewModel.launchApi; the continuation argument is unused.
 */
class DeleteAvatarsSuspend(private val params: MutableMap<String, String>, completion: Continuation<*>?) :
    suspend () -> Any? {
    override suspend fun invoke(): Any? = deleteAvatars(params)
}
