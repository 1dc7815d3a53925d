/*
 * Video view that inflates layout_primary_videoview into itself and hands the layout's image view
 * to BaseVideoView as the cover through getMyCoverView.
 */
package com.galravan.photonim.imbase

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.galravan.photonim.imbase.view.BaseVideoView
import com.galravan.photonim.imbase.view.RoundAspectRatioImageView

class VideoPrimaryView : BaseVideoView {

    /**
     * Each constructor assigns this right after inflating, because the val has no initializer and
     * the image view only exists once the layout has been added.
     */
    val coverView: RoundAspectRatioImageView

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_primary_videoview, this)
        coverView = findViewById(R.id.image)
    }

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs) {
        inflate(context, R.layout.layout_primary_videoview, this)
        coverView = findViewById(R.id.image)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.layout_primary_videoview, this)
        coverView = findViewById(R.id.image)
    }

    /**
     * Keeps the cover's enabled state in step with this view's.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        coverView.isEnabled = enabled
    }

    override fun getMyCoverView(): ImageView {
        return coverView
    }
}
