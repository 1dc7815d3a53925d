/*
 * Pairs a share-code response with the channel string that share() matches on.
 */
package app.share

import com.normelix.yo.share.ShareCodeResponseV2

data class ShareCodeModelV2(
    val code: ShareCodeResponseV2,
    val channelType: String
)
