/*
 * Argument-free callback signalling that a task completed or failed.
 */
package app.photo.quality

interface CompletionListener {
    fun onComplete()
    fun onError()
}
