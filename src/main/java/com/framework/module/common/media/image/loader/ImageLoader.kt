package com.framework.module.common.media.image.loader

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * One image load through Glide: ImageLoader.load(url), then the optional placeholder shown while
 * it loads, the image shown when it fails and the request options, then into(view).
 */
class ImageLoader private constructor(val url: String?) {

    @JvmField
    var placeholder: Int = 0

    @JvmField
    var errorResId: Int = 0

    @JvmField
    var requestOptions: RequestOptions? = null

    fun into(view: ImageView) {
        var request = Glide.with(view).load(url)
        if (placeholder != 0) {
            request = request.placeholder(placeholder)
        }
        if (errorResId != 0) {
            request = request.error(errorResId)
        }
        requestOptions?.let { request = request.apply(it) }
        request.into(view)
    }

    companion object {
        @JvmStatic
        fun load(url: String?): ImageLoader = ImageLoader(url)
    }
}
