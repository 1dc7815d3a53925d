/*
 * Adapts the camera helper's finish callbacks to a RecordListener. Success reports the helper's
 * output path and camera facing, 0 when params are null, with no origin path. Errors pass their
 * message through, and progress is ignored.
 */
package app.photo

import app.photo.listener.RecordListener
import app.callback.RecordListener as RecordFinishListener
import com.talvetra.camera.YoRecordCameraHelper

class RecordCallbackAdapter(
    private val listener: RecordListener,
    private val helper: YoRecordCameraHelper
) : RecordFinishListener {

    override fun onFinishingProgress(progress: Int) {}

    override fun onRecordFinished() {
        listener.onRecordSuccess(
            null,
            helper.outputPath,
            helper.cameraParams?.facing ?: 0
        )
    }

    override fun onFinishError(s: String) {
        listener.onRecordError(s)
    }

}
