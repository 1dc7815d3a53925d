/*
 * Reports a file operation's outcome: original and result files with rotation, or a message.
 */
package app.photo.quality

import java.io.File

interface FileResultCallback {
    fun onSuccess(original: File?, result: File?, rotation: Int)
    fun onFailure(message: String?)
}
