package app.core.util

import android.content.Context
import java.io.File

object StorageUtil {
    /** The cache folder for key under the app's cache directory. */
    @JvmStatic
    fun getCachePath(context: Context, key: String?): String = File(context.cacheDir, key ?: "").absolutePath
}
