/*
 * Settings read by the DNS setup: debug and open-all flags, library config, whitelisted hosts.
 */
package app.net

import com.talvetra.mmdns.IMDDNSConfig

interface DnsConfig {
    fun prepare()
    fun release()

    fun isDebug():Boolean
    fun isOpenAll(): Boolean
    fun getConfig(): IMDDNSConfig
    fun getWhiteHosts(): MutableSet<String>
}
