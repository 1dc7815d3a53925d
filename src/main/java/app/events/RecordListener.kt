/*
 * Callback contract for one recording: start time, progress against a total, error details,
 * completion with file path and duration, and a final result with request id.
 */
package app.events

interface RecordListener {
    fun onStart(startTime: Long)
    fun onProgress(progress: Long, total: Long)
    fun onError(code: Int, msg: String, extra: String)
    fun onComplete(videoPath: String, duration: Long)
    fun onResult(videoPath: String, isEncrypt: Boolean, videoInfo: String, requestId: String)
}
