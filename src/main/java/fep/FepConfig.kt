/*
 * Holds a channel, a user id, an optional host and the OkHttp client that FileDownloader uses for
 * requests.
 */
package fep

import okhttp3.OkHttpClient

class FepConfig(
    var extChannel: String,
    var uid: String,
    var client: OkHttpClient,
    host: String?,
) {
    var host: String? = host

    /**
     * Equality covers all four properties and hashCode combines the same ones, so equal configs
     * hash alike; all of them are var, so changing one changes the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FepConfig) return false
        if (extChannel != other.extChannel) return false
        if (uid != other.uid) return false
        if (client != other.client) return false
        if (host != other.host) return false
        return true
    }

    override fun hashCode(): Int {
        var result = extChannel.hashCode()
        result = result * 31 + uid.hashCode()
        result = result * 31 + client.hashCode()
        result = result * 31 + (host?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FepConfig(extChannel=$extChannel, uid=$uid, client=$client, host=$host)"
    }
}
