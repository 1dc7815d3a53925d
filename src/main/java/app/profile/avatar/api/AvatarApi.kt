/*
 * Retrofit declarations for three POST endpoints that list, delete and reorder profile avatars;
 * delete and sort send a string map as the request body, and callers run each Call synchronously
 * with execute().
 */
package app.profile.avatar.api

import com.normelix.yo.net.ApiResponse
import com.normelix.yo.ui.profile.avatar.AvatarImageResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AvatarApi {

    @POST("yo/user/profile/avatars")
    fun fetchAvatars(): Call<ApiResponse<AvatarImageResponse>>

    @POST("yo/user/profile/avatar/del")
    fun deleteAvatars(@Body body: Map<String, String>): Call<ApiResponse<Any>>

    @POST("yo/user/profile/avatar/sort")
    fun sortAvatars(@Body body: Map<String, String>): Call<ApiResponse<Any>>
}
