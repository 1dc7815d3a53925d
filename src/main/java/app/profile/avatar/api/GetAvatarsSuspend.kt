package app.profile.avatar.api

import com.normelix.yo.ui.profile.avatar.AvatarImageResponse
import app.net.ApiClient

suspend fun getAvatars(): AvatarImageResponse? {
    // execute() runs synchronously; a missing body or null data returns null.
    val response = ApiClient.create(AvatarApi::class.java).fetchAvatars().execute()
    val body = response.body()
    return body?.data()
}
