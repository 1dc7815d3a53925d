package app.core.util

import com.galravan.mdlog.MDLog

/**
 * Error log of the cache and upload code: each failure is tagged with a module and a code; the
 * first of each module/code pair is logged, and every one goes to the installed logger.
 */
open class ErrorLogger {

    open fun log(throwable: Throwable, level: Int, tag: String?, msg: String?) {
        MDLog.e(tag ?: "ErrorLogger", "$msg: ${throwable.message}")
    }

    companion object {
        @JvmStatic
        val loggedCodes: MutableSet<String> = HashSet()

        @JvmStatic
        var instance: ErrorLogger? = null

        @JvmStatic
        fun record(throwable: Throwable, module: String, code: String) {
            val first = synchronized(loggedCodes) { loggedCodes.add("$module.$code") }
            if (first) {
                MDLog.e("ErrorLogger", "$module/$code: ${throwable.message}")
            }
            instance?.log(throwable, 1, module, code)
        }
    }
}
