/*
 * Holds the limits and file lookup for cached screenshots. The enable flag, the maximum count and
 * the maximum size are read from KvFacade once, when the companion is initialised.
 * resolveCacheFile maps a URL to a file in CacheDirectory named by an MD5 hash plus ".png_", and
 * isExpired checks a file's age against 30 days.
 */
package app.resource2

import app.base.Md5Utils
import app.util.StringUtils
import app.storage.kv.KvFacade
import app.webview.config.CacheDirectory
import kotlinx.coroutines.Job
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class ScreenshotCache {

    @JvmField
    var running = AtomicBoolean(false)

    @JvmField
    var cleaning = AtomicBoolean(false)

    @JvmField
    var cleanupScope: Job = Job()

    companion object {

        @JvmField
        val scope: Job = Job()

        @JvmField
        var screenshotEnabled = KvFacade.getBoolean("key_mk_screenshot_enable", false)

        // The default of 500 MB equals 524,288,000 bytes; init replaces it with the stored value.
        @JvmField
        var maxCacheSize = 500 * 1024 * 1024L

        @JvmField
        var maxCacheCount = 50

        init {
            maxCacheCount = KvFacade.getIntOrDefault("key_mk_screenshot_cache_count", 50)
            // The stored value is in megabytes, so a stored 200 becomes 209,715,200 bytes.
            maxCacheSize = KvFacade.getIntOrDefault("key_mk_screenshot_cache_size", 500) * 1024 * 1024L
        }

        fun stripQuery(url: String?): String {
            // "a/b?x=1" gives "a/b", a URL without "?" is returned whole, and null gives "".
            return url?.split("?")?.get(0) ?: ""
        }

        fun resolveCacheFile(url: String?, type: String?): File? {
            var f: File? = null

            // Any other type, or a null directory, returns null.
            when (type) {
                "1" -> {
                    val urlDir = CacheDirectory.getDirectory()
                    if (urlDir != null) {
                        val urlHash = Md5Utils.md5(url)
                        // Type "1" hashes the full URL, so the same path with different query
                        // strings maps to different files.
                        f = File(urlDir, urlHash + ".png_")
                    }
                }

                "2" -> {
                    val pathDir = CacheDirectory.getDirectory()
                    if (pathDir != null) {
                        val p = stripQuery(url)
                        // A blank path without its query yields no file.
                        if (StringUtils.hasText(p)) {
                            val pathHash = Md5Utils.md5(p)
                            f = File(pathDir, pathHash + ".png_")
                        }
                    }
                }
            }

            return f
        }

        fun isExpired(f: File): Boolean {
            val now = System.currentTimeMillis()
            // 30 days is 30 × 24 × 3600 × 1000 = 2,592,000,000 ms. A missing file reports
            // lastModified as 0, so its age is about now and it counts as expired.
            val age = now - f.lastModified()
            val enabled = screenshotEnabled

            // older than 30 days
            return age > 2592000000L
        }
    }
}
