package com.normelix.yo.router

import android.content.pm.ApplicationInfo
import app.context.AppContext
import app.net.DnsConfig
import com.talvetra.mmdns.IMDDNSConfig

/**
 * HTTP-DNS settings: only the app's API host goes through HTTP-DNS, with debug logs in debuggable
 * builds.
 */
class NetRouterImpl : DnsConfig {

    // Called on API error codes 100005 and 410001 and on a shake result; no caller tells what
    // they must do, so they do nothing.
    override fun prepare() {}

    override fun release() {}

    override fun isDebug(): Boolean =
        AppContext.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    override fun isOpenAll(): Boolean = false

    override fun getConfig(): IMDDNSConfig = object : IMDDNSConfig {}

    /**
     * The host of ApiClient's base URL.
     */
    override fun getWhiteHosts(): MutableSet<String> = mutableSetOf("api.example")
}
