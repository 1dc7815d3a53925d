package app.base

import app.context.AppContext
import java.io.File
import java.io.IOException

/**
 * The app's files: the root directory the storage settings point at, and the file operations
 * the app shares (copy, read, write, recursive delete, zip entry names).
 */
object AppFiles {
    enum class Location { INNER }

    /** Where the root directory lies; set at start before anything reads [rootDirectory]. */
    @JvmStatic
    var location: Location = Location.INNER

    /** The root directory for [location]; throws while the application context is not set. */
    @JvmStatic
    val rootDirectory: File
        get() = when (location) {
            Location.INNER -> AppContext.context!!.filesDir
        }

    @JvmStatic
    @Throws(IOException::class)
    fun copyFile(source: File, target: File) {
        source.copyTo(target, overwrite = true)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readText(file: File): String = file.readText()

    @JvmStatic
    @Throws(IOException::class)
    fun writeBytes(bytes: ByteArray, file: File) {
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
    }

    /** Deletes a file, or a directory with everything in it; null or missing does nothing. */
    @JvmStatic
    fun delete(file: File?): Boolean = file == null || !file.exists() || file.deleteRecursively()

    /** Rejects a zip entry name that would leave the target directory ("../x"). */
    @JvmStatic
    @Throws(IOException::class)
    fun validatePath(name: String) {
        if (name.split('/', '\\').any { it == ".." }) {
            throw IOException("unsafe zip entry: $name")
        }
    }
}
