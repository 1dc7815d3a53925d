package app.core.util

/**
 * One step of the chain a cached record passes through before it is written: next is the step
 * that runs before this one. Without a transform of its own a step passes the bytes on unchanged.
 */
open class DataEncoder(val next: DataEncoder? = null) {

    open fun transform(data: ByteArray?): ByteArray? = data

    open fun encode(data: ByteArray?): ByteArray = transform(data) ?: ByteArray(0)
}
