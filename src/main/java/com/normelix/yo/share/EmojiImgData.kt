/*
 * Pairs an emoji id with its image string, and implements Java Serializable.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class EmojiImgData(
    @Expose var emojiImg: String? = null,
    @Expose var emojiId: String? = null
) : Serializable
