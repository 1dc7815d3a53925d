/*
 * Resolves a key to a file inside an mkaudios folder under the app cache directory, using the
 * context held in ErrorReporter.appContext. CacheDirProvider exposes this lookup as a
 * FileResolver.
 */
package app.voice.bridge

import app.media.voice.recorder.FileResolver
import app.errorlog.ErrorReporter
import com.galravan.mdlog.MDLog
import java.io.File

object AudioFiles {

    fun cacheFile(key: String?): File? {
        if (key == null) {
            return null
        }
        // Returns null when the context or the cache dir is missing, and also when anything
        // throws, in which case the error is logged first. Only the folder is created here, never
        // the file itself.
        return try {
            val appContext = ErrorReporter.appContext
            if (appContext != null) {
                val dir = appContext.cacheDir
                if (dir != null) {
                    File(dir.absolutePath + File.separator + "mkaudios").apply {
                        if (!exists()) {
                            mkdir()
                        }
                    }.run { File(this, key) }
                } else null
            } else null
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("audio", e)
            null
        }
    }

    /** 创建临时文件目录 */
    class CacheDirProvider : FileResolver {
        override fun resolveFile(key: String?): File? {
            return cacheFile(key)
        }

        override fun setLevel(level: Int) {
        }
    }
}
