package app.resource2

import app.http.UserAgent
import mklib.core.kit.MKKit

/**
 * The web container's user agent and its switches, for the web screens and the kit setup.
 */
object UserAgentHelper {

    /**
     * When set, module install waits for the main queue to go idle.
     */
    @JvmField
    var runOnIdle = false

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
}
