/*
 * Bubble that shows a blurred avatar with a particle frame animation and pops in when it is
 * attached. setImage must be called before attach, because the URL is read only in
 * onAttachedToWindow. There the image is loaded with a blur transform and the animation is
 * started. onDetachedFromWindow stops that animation.
 */
package com.normelix.yo.ui.shake.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.framework.module.common.media.image.loader.ImageLoader
import app.image2.BlurTransformation
import com.normelix.yo.R
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions

class BubbleView(context:Context): BubbleBaseView(context) {

    var userId = ""
    var imageUrl:String? = null
    var avatarView:ImageView
    var liziView:ImageView

    /**
     * Inflates layout_bubble into this view, so both image views exist before any other method
     * uses them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_bubble, this, true)
        avatarView = findViewById(R.id.img_avatar)
        liziView = findViewById(R.id.img_lizi)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a URL, neither the avatar nor the particle animation is set, but the bubble
        // still animates in.
        imageUrl?.let {
            val loader = ImageLoader.load(it)
            loader.requestOptions = RequestOptions.bitmapTransform(MultiTransformation(BlurTransformation(15, 1.0f)))
            loader.into(avatarView)
            liziView.setImageResource(R.drawable.anim_lizi)
            (liziView.drawable as? AnimationDrawable)?.start()
        }
        // Hidden and then shown around startAnimation, the same 300 ms scale-up from zero used by
        // the robe bubble.
        visibility = View.GONE
        val scaleAnimation = ScaleAnimation(
                0f,1f,
                0f,1f,
                x+layoutParams.width/2, y+layoutParams.height/2
        )
        scaleAnimation.duration = 300
        startAnimation(scaleAnimation)
        visibility = View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        (liziView.drawable as? AnimationDrawable)?.stop()
        super.onDetachedFromWindow()
    }

    fun setImage(url:String){
        imageUrl = url
    }


}
