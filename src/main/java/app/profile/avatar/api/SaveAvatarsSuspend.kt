package app.profile.avatar.api

import app.net.ApiClient

suspend fun saveAvatars(params: MutableMap<String, String>): Any? {
    // Saving posts to the sort endpoint; a missing body returns null.
    val response = ApiClient.create(AvatarApi::class.java).sortAvatars(params).execute()
    val body = response.body()
    return body?.data()
}
