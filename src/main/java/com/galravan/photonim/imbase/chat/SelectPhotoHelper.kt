package com.galravan.photonim.imbase.chat

import android.content.Context
import android.content.Intent
import com.galravan.photonim.imbase.R
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import e.q.b.a.c.l.e.b
import e.r.a.a.h1.a
import e.r.a.a.r0.h_2
import app.media.callback2.m_2
import java.util.ArrayList
import java.util.Objects

object SelectPhotoHelper {
    fun startAlbum(context: Context, callbackListener: m_2<LocalMedia>) {
        val options = a()
        val style = PictureWindowAnimationStyle()
        style.a = R.anim.ps_anim_up_in
        style.b = R.anim.ps_anim_down_out
        options.a = style
        val selector = h_2.a(context)
        val selectorConfig = PictureSelectionConfig.a()
        selectorConfig.a = 1
        selectorConfig.m = selectorConfig.m
        PictureSelectionConfig.R0 = options
        PictureSelectionConfig.O0 = e.r.a.a.v0.a.b.a
        selectorConfig.k = 1
        selectorConfig.D = true
        selectorConfig.j = 1
        selectorConfig.k = 1
        selectorConfig.E0 = false
        selectorConfig.c = true

        // Wraps the caller's listener: a null result is dropped and cancel does nothing, so the
        // caller only ever sees non-null results.
        val resultListener: m_2<LocalMedia> = object : m_2<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if (result == null) return
                callbackListener.onResult(result)
            }

            override fun onCancel() {}
        }

        // When this check holds, nothing is launched and the callback is never invoked.
        if (b.Z()) return

        val activity = selector.b()
        Objects.requireNonNull(activity, "Activity cannot be null")

        selectorConfig.v0 = true
        selectorConfig.x0 = false
        // The listener is stored on the static config before the launch because the intent below
        // carries no extras.
        PictureSelectionConfig.S0 = resultListener
        // The engine is assigned above, so this throws only if that assignment gives null while
        // mode is not 3.
        if (PictureSelectionConfig.O0 == null && selectorConfig.a != 3) {
            throw NullPointerException("imageEngine is null,Please implement ImageEngine")
        }
        val intent = Intent(activity, PictureSelectorSupporterActivity::class.java)
        activity.startActivity(intent)
        activity.overridePendingTransition(
            PictureSelectionConfig.R0.a().a,
            com.luck.picture.lib.R.anim.ps_anim_fade_in
        )
    }
}
