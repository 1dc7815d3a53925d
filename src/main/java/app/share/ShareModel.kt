/*
 * Describes one share option: icon URL, display name and channel.
 */
package app.share

data class ShareModel(val iconUrl: String, val channelName: String, val channelType: ShareChannel)
