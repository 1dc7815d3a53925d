/*
 * Supplies the given channel id, or "1" when it is null.
 */
package app.launch

import app.resource2.ValueSource

/**
 * 读取渠道号
 */
class ChannelIdProvider(private val channelId: String?) : ValueSource {
    override fun value(): String {
        return channelId ?: "1"
    }
}
