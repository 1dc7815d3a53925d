package app.profile.avatar.api

import app.net.ApiClient

suspend fun deleteAvatars(params: MutableMap<String, String>): Any? {
    // execute() runs synchronously; a missing body, as with a non-2xx response, returns null.
    val response = ApiClient.create(AvatarApi::class.java).deleteAvatars(params).execute()
    val body = response.body()
    return body?.data()
}
