/*
 * Tracks whether a recording is active for a fixed width and height: startRecord deletes any
 * existing file at the output path and sets the started flag, and stopRecord clears the flag.
 */
package com.galravan.photonim.imbase.recoder

import android.graphics.Bitmap

import java.io.File

class ImageRecorder(private val width: Int, private val height: Int) {

    private var isStarted = false

    fun startRecord(outputPath: String) {
        val file = File(outputPath)
        if (file.exists()) {
            file.delete()
        }
        val startTime = System.currentTimeMillis()
        val endTime = System.currentTimeMillis()
        isStarted = true
    }

    fun stopRecord() {
        // Calling stop without a prior start returns early, so repeated stops do nothing.
        if (!isStarted) {
            return
        }
        isStarted = false
    }

    fun drainFrame(b: Bitmap, index: Int) {
    }

}
