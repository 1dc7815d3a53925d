/*
 * Opens the PictureSelector album screen for picking a single item, with Glide image loading, a
 * camera entry and slide-up/slide-down window animations. startAlbum queues a fresh SelectorConfig
 * on SelectorProviders, fills it in, attaches a wrapper result listener, then launches
 * PictureSelectorSupporterActivity from the caller's Activity.
 */
package com.galravan.photonim.imbase.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.luck.picture.lib.R
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorConfig
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.utils.DoubleUtils
import app.media.select.GlideImageEngine
import java.util.ArrayList
import java.util.Objects

object SelectPhotoHelper {
    fun startAlbum(context: Context, callbackListener: OnResultCallbackListener<LocalMedia>) {
        val options = PictureSelectorStyle()
        val style = PictureWindowAnimationStyle()
        style.activityEnterAnimation = R.anim.ps_anim_up_in
        style.activityExitAnimation = R.anim.ps_anim_down_out
        options.windowAnimationStyle = style
        val selectorConfig = SelectorConfig()
        // The config is registered before its fields are set, and the same instance is changed
        // afterwards, so the queued config carries every setting below.
        SelectorProviders.getInstance().addSelectorConfigQueue(selectorConfig)
        selectorConfig.chooseMode = 1
        selectorConfig.maxVideoSelectNum = selectorConfig.maxVideoSelectNum
        selectorConfig.selectorStyle = options
        selectorConfig.imageEngine = GlideImageEngine
        selectorConfig.maxSelectNum = 1
        selectorConfig.isDisplayCamera = true
        selectorConfig.selectionMode = 1
        selectorConfig.maxSelectNum = 1
        selectorConfig.isFastSlidingSelect = false
        selectorConfig.isDirectReturnSingle = true

        // Forwards only non-null result lists to the caller and ignores cancellation, so
        // callbackListener.onCancel is never invoked from here.
        val resultListener: OnResultCallbackListener<LocalMedia> = object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if (result == null) return
                callbackListener.onResult(result)
            }

            override fun onCancel() {}
        }

        // A second tap inside the library's fast-click window returns here without opening the
        // album.
        if (DoubleUtils.isFastDoubleClick()) return

        // The context must be an Activity; any other Context becomes null here, and requireNonNull
        // then throws NullPointerException with this message.
        val activity = context as? Activity
        Objects.requireNonNull(activity, "Activity cannot be null")

        selectorConfig.isResultListenerBack = true
        selectorConfig.isActivityResultBack = false
        // The listener is stored on the queued config before the launch because the intent below
        // carries no extras.
        selectorConfig.onResultCallListener = resultListener
        if (selectorConfig.imageEngine == null && selectorConfig.chooseMode != 3) {
            throw NullPointerException("imageEngine is null,Please implement ImageEngine")
        }
        val intent = Intent(activity, PictureSelectorSupporterActivity::class.java)
        activity!!.startActivity(intent)
        // The incoming screen uses the style's enter animation, ps_anim_up_in, and the outgoing
        // one uses a fade.
        activity.overridePendingTransition(
            selectorConfig.selectorStyle.windowAnimationStyle.activityEnterAnimation,
            R.anim.ps_anim_fade_in
        )
    }
}
