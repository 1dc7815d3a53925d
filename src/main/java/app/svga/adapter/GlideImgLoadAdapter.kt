/*
 * Implements the player's image loading with Glide. Each request decodes the URL into a Bitmap,
 * and ImgLoadTarget passes success or failure to the player's callback.
 */
package app.svga.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.svga.SvgaApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.talvetra.svgaplayer.adapter.SVGAImgLoadAdapter
import com.talvetra.svgaplayer.adaptercallback.SVGAImgLoadCallBack

class GlideImgLoadAdapter : SVGAImgLoadAdapter {

    override fun loadSVGAImg(url: String,callBack: SVGAImgLoadCallBack) {
        // When no Application has been published, nothing is loaded and the callback is never
        // invoked.
        SvgaApplication.instance?.let {
            Glide.with(it).asBitmap().load(url)
                .into(ImgLoadTarget(callBack));
        }

    }

    override fun loadSVGAImg(context: Context,url: String,callBack: SVGAImgLoadCallBack) {
        Glide.with(context).asBitmap().load(url)
            .into(ImgLoadTarget(callBack));
    }

    class ImgLoadTarget(val callBack: SVGAImgLoadCallBack) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callBack.onImgLoadSuccess(resource);
        }

        /**
         * The target keeps no reference to the bitmap, so there is nothing to release here.
         */
        override fun onLoadCleared(placeholder: Drawable?) {

        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            callBack.onImgLoadFail();
        }

    }
}
