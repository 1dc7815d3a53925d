package app.profile.avatar.api

import kotlin.coroutines.Continuation
import com.normelix.yo.ui.profile.avatar.AvatarImageResponse
import app.net.ApiClient

suspend fun getAvatars(): AvatarImageResponse? {
    // execute() runs synchronously; a missing body or null data returns null.
    val response = ApiClient.create(AvatarApi::class.java).fetchAvatars().execute()
    val body = response.body()
    return body?.data()
}

/**
 * getAvatars as the request block of BaseViewModel.launchApi; the continuation argument is unused.
 */
class GetAvatarsSuspend(completion: Continuation<*>?) : suspend () -> AvatarImageResponse? {
    override suspend fun invoke(): AvatarImageResponse? = getAvatars()
}
