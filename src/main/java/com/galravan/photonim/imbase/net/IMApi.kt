/*
 * Retrofit service for the IM backend: batch profile lookup, recent users, shell image creation
 * and multipart chat image and video uploads. Each returns a Call wrapping ApiResponse, which
 * IMRepo creates through ApiClient and runs synchronously.
 */
package com.galravan.photonim.imbase.net

import com.normelix.yo.net.ApiResponse
import com.normelix.yo.session.data.ChatImgData
import com.normelix.yo.session.data.ImageShell
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface IMApi {

    @POST("/yo/user/profile/batch")
    public fun getProfile(@Body params: Map<String, String>): Call<ApiResponse<ProfileData>>

    /**
     * Without a leading slash, Retrofit resolves this path relative to the base URL's path, while
     * paths starting with a slash replace it.
     */
    @POST("yo/im/recentUsers")
    public fun getRecentUsers(): Call<ApiResponse<ChatListData>>

    @POST("yo/shell/create")
    public fun uploadChatShellImg(@Body params: Map<String, String>): Call<ApiResponse<ImageShell>>

    //上传专用的文件
    @Multipart
    @POST("/yo/upload/chatImage")
    public fun uploadChatImg(@Part file: MultipartBody.Part): Call<ApiResponse<ChatImgData>>

    /**
     * Same multipart shape as the image upload and the same ChatImgData result; only the endpoint
     * differs.
     */
    @Multipart
    @POST("/yo/upload/chatVideo")
    public fun uploadChatVideo(@Part file: MultipartBody.Part): Call<ApiResponse<ChatImgData>>


}
