/*
 * Pull-to-refresh header for MomoPullRefreshLayout that plays frame animations in one image view:
 * a pull animation while the header moves and a loading animation once setHeaderOffset is called.
 * The header layout is inflated once and added as a child, and updateOffsets slides it by the
 * accumulated drag. Both offsets it reports to the base class are 105 dp converted by
 * DisplayUtils.dip2px.
 */
package com.normelix.yo.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.normelix.yo.R
import com.mm.recorduisdk.widget.pullrefresh.AbstractRefreshView
import com.mm.recorduisdk.widget.pullrefresh.MomoPullRefreshLayout

import app.display.DisplayUtils

class YoRefreshView(context: Context?, mRefreshLayout: MomoPullRefreshLayout) : AbstractRefreshView(context, mRefreshLayout) {

    private var headerView: View
    var imgLoad: ImageView? = null
    private var moveDistance = 0
    var animPull:AnimationDrawable? = null
    var animLoading : AnimationDrawable? = null

    init {
        headerView = LayoutInflater.from(context).inflate(
            R.layout.layout_yo_load_refresh, this, false
        );
        imgLoad = headerView?.findViewById(R.id.img_frame_load);
        // as? leaves the field null if the drawable is not an AnimationDrawable, and every use
        // goes through ?. so a null animation is skipped.
        animPull = resources.getDrawable(R.drawable.anim_yo_refresh_pull, null) as? AnimationDrawable
        animLoading = resources.getDrawable(
            R.drawable.anim_yo_refresh_loading, null) as? AnimationDrawable
        isNestedScrollingEnabled = true
        addView(headerView)
    }

    override fun isRunning(): Boolean {
        return animPull?.isRunning?:false ||  animLoading?.isRunning?:false
    }

    override fun updateOffsets(yInitConsumed: Int, totalDrag: Int) {
        moveDistance = moveDistance + yInitConsumed

        val measuredHeight: Int = headerView.height

        val headerTotalDragDistance = spinnerFinalOffset[0]
        // Translation grows linearly with drag: a final offset of 300 px, header height 100 and
        // total drag 150 give 150 / 300 * 400 / 2 = 100.
        headerView.setTranslationY(
            this.moveDistance / headerTotalDragDistance * (measuredHeight + headerTotalDragDistance) / 2
        )
    }

    /**
     * The argument is not used; the call switches the image to the loading animation and starts
     * it, returning early while it is already running.
     */
    override fun setHeaderOffset(i: Int) {
        if (animLoading?.isRunning == true) {
            return
        }
        imgLoad?.setImageDrawable(animLoading)
        animLoading?.start()
    }

    override fun setRefreshState(i: Int) {

    }

    override fun getSpinnerFinalOffset(): FloatArray {
        return floatArrayOf(DisplayUtils.dip2px(105f).toFloat())
    }

    override fun getTotalDragDistance(): FloatArray {
        return floatArrayOf(DisplayUtils.dip2px(105f).toFloat())
    }

    /**
     * f above 0 shows the image, and z true or f equal to 0 hides it again; the pull animation is
     * started whenever it is not already running.
     */
    override fun animateToPosition(f: Float, z: Boolean) {
        if (f > 0) {
            imgLoad?.visibility = View.VISIBLE
        }
        if (animPull?.isRunning?:false) {

        } else {
            imgLoad?.setImageDrawable(animPull)
            animPull?.start()
        }
        if (z) {
            imgLoad?.visibility = View.GONE
        }
        if (f == 0f) {
            imgLoad?.visibility = View.GONE
        }
    }

    override fun start() {
        animPull?.start()
    }

    override fun stop() {
        animPull?.stop()
        animLoading?.stop()
    }

}
