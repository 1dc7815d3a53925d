/*
 * Unpacks a bundled sticker archive from the app assets into the sticker folder under the app's
 * files directory. Low-end devices get the "Cartoon" set and all others get the "StylizeFace" set,
 * so only one set is prepared on a given device. Each branch copies the zip to a cache file,
 * unzips it into the target folder and then deletes the cache file.
 */
package app.main.core.camera.util

import android.content.Context
import app.mls.core.SdkUtil
import app.util.io.FileIoUtil
import app.context.AppContext

object CameraSetterInit {
    suspend fun init(context: Context) {
        if (SdkUtil.isLowEndDevice()) {
            try {
                val dir = java.io.File(java.io.File(AppContext.instance.filesDir, "sticker"), "Cartoon")
                // The folder's existence is the only marker of a finished unpack, so an existing
                // folder skips the whole copy and unzip.
                if (!dir.exists()) {
                    val tempFile = java.io.File(context.cacheDir, "sticker_temp")
                    val inputStream = context.assets.open("Cartoon.zip")
                    FileIoUtil.copyStream(inputStream, tempFile)
                    try {
                        FileIoUtil.unzip(tempFile.absolutePath, dir.absolutePath, false)
                    } catch (e: java.io.IOException) {
                        // Removing the partly written folder stops the exists() check from
                        // treating a broken unpack as done, so the next call tries again.
                        dir.deleteRecursively()
                        throw e
                    }
                    tempFile.delete()
                }
            } catch (e: java.io.IOException) {
                // IO failures are printed and swallowed, so init never passes them on to its
                // caller.
                e.printStackTrace()
            }
        } else {
            try {
                val dir = java.io.File(java.io.File(AppContext.instance.filesDir, "sticker"), "StylizeFace")
                if (!dir.exists()) {
                    val tempFile = java.io.File(context.cacheDir, "StylizeFace_temp")
                    val inputStream = context.assets.open("StylizeFace.zip")
                    FileIoUtil.copyStream(inputStream, tempFile)
                    try {
                        FileIoUtil.unzip(tempFile.absolutePath, dir.absolutePath, false)
                    } catch (e: java.io.IOException) {
                        dir.deleteRecursively()
                        throw e
                    }
                    tempFile.delete()
                }
            } catch (e: java.io.IOException) {
                e.printStackTrace()
            }
        }
    }
}
