package app.core.util

/**
 * A body to POST to url.
 */
class UploadRequest(val data: ByteArray, val url: String?)
