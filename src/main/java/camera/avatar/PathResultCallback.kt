package camera.avatar

import app.photo.quality.FileResultCallback
import app.ixlato.util.logError
import java.io.File

class PathResultCallback(private val viewModel: ShootPathViewModel) : FileResultCallback {
    public override fun onSuccess(file: File?, resultFile: File?, i: Int) {
        try {
            // The savers report from a worker thread, so the value is posted to the main thread.
            this.viewModel.paths.postValue(ImagePaths(file?.absolutePath, resultFile?.absolutePath))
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
