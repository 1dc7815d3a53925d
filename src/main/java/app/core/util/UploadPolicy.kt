package app.core.util

/**
 * How much cached data may be uploaded: one upload at a time, and at most maxBytes in all.
 */
class UploadPolicy(private val maxBytes: Int = 512 * 1024) {
    private var uploading = false
    private var uploadedSize = 0

    fun shouldUpload(): Boolean = !uploading && uploadedSize < maxBytes

    fun setUploading(uploading: Boolean) {
        this.uploading = uploading
    }

    fun addUploadedSize(size: Int) {
        uploadedSize += size
        uploading = false
    }

    fun getMaxBytes(): Int = maxBytes
}
