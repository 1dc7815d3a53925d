/*
 * Describes one chat media item: its file name, links, duration and pixel size.
 */
package com.normelix.yo.session.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * Duration, width and height have no defaults, so callers must pass them.
 */
@Keep
data class ChatImgData(
    @Expose var filename: String? = null,
    @Expose var url: String? = null,
    @Expose var thumbnail: String? = null,
    @Expose var cover: String? = null,
    @Expose var duration: Double,
    @Expose var width: Int,
    @Expose var height: Int
)
