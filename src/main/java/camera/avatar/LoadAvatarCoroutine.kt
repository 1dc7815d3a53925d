/*
 * Fetches the avatar samples for the "yo_register_avatar" scene with a blocking call and stores
 * them in the view model's samples. A missing body or missing data leaves samples unchanged. The
 * class below wraps this in a suspend block that takes no arguments.
 */
package camera.avatar

import kotlin.coroutines.Continuation
import app.net.ApiClient
import app.upload.UploadApi
import com.normelix.yo.camera.data.AvatarSamples
import com.normelix.yo.net.ApiResponse

suspend fun AvatarCameraViewModel.loadAvatar() {
    val response = ApiClient.create(UploadApi::class.java).fetchShellOptions(mapOf("scene" to "yo_register_avatar")).execute()
    val body = response.body() as ApiResponse<AvatarSamples?>?
    val data = if (body == null) null else body.data()
    if (data != null) {
        samples.value = data
     }
}

/**
 * loadAvatar as the block of BaseViewModel.launchRequest; the continuation argument is unused.
 */
class LoadAvatarCoroutine(private val viewModel: AvatarCameraViewModel, completion: Continuation<*>?) :
    suspend () -> Unit {
    override suspend fun invoke() = viewModel.loadAvatar()
}
