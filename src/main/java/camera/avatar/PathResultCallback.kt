package camera.avatar

import app.photo.quality.FileResultCallback
import app.ixlato.util.logError
import java.io.File

class PathResultCallback(private val viewModel: ShootPathViewModel) : FileResultCallback {
    public override fun onSuccess(file: File?, resultFile: File?, i: Int) {
        try {
            // setValue off the main thread throws, and the throw is only logged here.
            this.viewModel.paths.value = ImagePaths(file?.absolutePath, resultFile?.absolutePath)
         } catch (th: Throwable) {
            logError(th, "YoRecordCameraHelper")
         }
     }

    /**
     * Failures are ignored, so paths keeps its last value.
     */
    public override fun onFailure(message: String?) {
    }
}
