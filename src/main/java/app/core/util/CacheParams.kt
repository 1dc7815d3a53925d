package app.core.util

/**
 * Where and how cached records are kept and uploaded: the cache folder, its size and file-count
 * limits, the upload URL, the encoders a record passes through before it is written, and the
 * collector that joins cached records into one upload.
 */
class CacheParams {
    var path: String = ""
    var maxSize: Int = 1024 * 1024
    var maxCount: Int = 100
    var url: String? = null
    var uploadPolicy: UploadPolicy = UploadPolicy()
    var encoder: DataEncoder = DataEncoder()
    var collector: DataCollector = DataCollector()
}
