package app.upload

import com.normelix.yo.camera.data.AvatarSamples
import com.normelix.yo.net.ApiResponse
import com.normelix.yo.publish.PhotoAudio
import com.normelix.yo.session.data.ChatImgData
import com.normelix.yo.session.data.ImageShell
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Uploads (files go as the multipart part "fileblock") and the shells made from them.
 */
interface UploadApi {

    /** The sample pictures shown for a shell scene, e.g. "yo_register_avatar". */
    @POST("yo/shell/samples")
    fun fetchShellOptions(@Body params: Map<String, String>): Call<ApiResponse<AvatarSamples?>>

    @Multipart
    @POST("/yo/upload/avatar")
    fun uploadAvatar(@Part file: MultipartBody.Part): Call<ApiResponse<ChatImgData>>

    /** Makes a shell from an uploaded file: JSON {guid, scene, predictInfo}. */
    @POST("yo/shell/create")
    fun createShell(@Body body: RequestBody): Call<ApiResponse<ImageShell>>

    @Multipart
    @POST("/yo/upload/photoAudio")
    fun uploadPhotoAudio(@Part file: MultipartBody.Part): Call<ApiResponse<PhotoAudio>>
}
