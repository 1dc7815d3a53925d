/*
 * Callback for a recording's outcome: success with paths and camera id, or error.
 */
package app.photo.listener

/**
 * 结束监听回调
 */
interface RecordListener {
    fun onRecordSuccess(originPath: String?, filePath: String?, cameraId: Int)

    fun onRecordError(err: String?)
}
