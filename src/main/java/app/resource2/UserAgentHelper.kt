package app.resource2

import app.http.UserAgent
import app.offline.PrepareCallback
import app.offline.PreparePackagesTask
import app.sdk.client.core.security.SecurityConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mklib.core.kit.MKKit

/**
 * The web container's user agent and its switches, for the web screens and the kit setup.
 */
object UserAgentHelper {

    /**
     * The web container's remote-debug (FDT) state, set up when a debugger connects.
     */
    @JvmField
    val debugHelper = DebugHelper()

    class DebugHelper {
        @JvmField
        var enabled = false

        /** Host to IP bindings the debugger asked for, for the web pages' requests. */
        @JvmField
        val hosts = java.util.concurrent.ConcurrentHashMap<String, String>()

        fun init() {
            enabled = true
        }

        fun bindHost(host: String, ip: String) {
            hosts[host] = ip
        }
    }

    /**
     * When set, module install waits for the main queue to go idle.
     */
    @JvmField
    var runOnIdle = false

    /**
     * The kit's package signature check; without it no package counts as verified.
     */
    @JvmField
    var security: SecurityConfig? = null

    /**
     * The WebView user agent, built with the kit's appId on first use and kept.
     */
    @JvmStatic
    fun getUserAgent(): String? {
        UserAgent.getUserAgent(MKKit.appId)
        return UserAgent.webViewUserAgent
    }

    /**
     * The value an account field takes when the web data source has none.
     */
    @JvmStatic
    fun getDefault(): String = ""

    /**
     * Drops the kept user agents; the next call builds them again.
     */
    @JvmStatic
    fun clear() {
        synchronized(UserAgent::class.java) {
            UserAgent.cachedUserAgent = null
            UserAgent.webViewUserAgent = null
        }
    }

    /**
     * Unzips the bundled offline packages "<baseDir>/<name>.zip" of the assets in the background;
     * the callback gets the names made ready.
     */
    @JvmStatic
    fun download(packages: List<String>, baseDir: String, callback: PrepareCallback) {
        @Suppress("UNCHECKED_CAST")
        val task = PreparePackagesTask(packages, baseDir, callback, null) as suspend CoroutineScope.() -> Unit
        GlobalScope.launch(Dispatchers.IO, block = task)
    }
}
