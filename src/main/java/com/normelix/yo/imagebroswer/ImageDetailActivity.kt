/*
 * Full-screen image pager with a top bar holding close and save buttons, both wired to listeners
 * that receive this activity. An intent extra decides whether the save button is visible. The top
 * bar is pushed below the translucent status bar.
 */
package com.normelix.yo.imagebroswer

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import app.avatar.edit.listeners.DownloadImageClickListener
import app.avatar.edit.listeners.FinishImageDetailClickListener
import app.avatar.edit.listeners.ImagePagerAdapterLite
import app.ui.util.StatusBarUtils
import app.imagebrowser.ImageBrowserActivity
import app.imagebrowser.ImagePagerAdapter
import com.normelix.yo.R
import com.talvetra.framework.view.viewpager.ScrollViewPager

class ImageDetailActivity : ImageBrowserActivity<ScrollViewPager>() {

    private var closeButton: View? = null
    private var saveButton: View? = null

    /**
     * Both bars become translucent so images draw beneath them, and systemUiVisibility 0 clears
     * earlier flags.
     */
    override fun applyFullscreen() {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility = 0
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_simple_imagebrowser
    }

    override fun createAdapter(): ImagePagerAdapter {
        // Passes itself twice, once as the context and once as the second listener-facing
        // argument.
        return ImagePagerAdapterLite(images, this, config, this)
    }

    override fun getTopView(): View? {
        return null
    }

    override fun getBottomView(): View? {
        return null
    }

    override fun canHideBars(): Boolean {
        return false
    }

    override fun onBack() {
    }

    override fun initTopBar() {
        // The stub is inflated once, while the listeners and margin below are reapplied on each
        // call.
        if (null == topBar) {
            val titleView = findViewById<ViewStub>(R.id.stub_feed_title).inflate()
            topBar = titleView.findViewById(R.id.include_browser_top)
            // indexView赋值
            indexView = titleView.findViewById(R.id.include_feed_tv_index)
            closeButton = topBar!!.findViewById(R.id.view_close)
            saveButton = topBar!!.findViewById(R.id.view_save)
            // The key is "ImageDetail_key_can_save"; visibility needs the exact value 1, and
            // absence means gone.
            saveButton?.visibility = if (intent.getIntExtra(
                    "ImageDetail_key_can_save",
                    0
                ) == 1
            ) View.VISIBLE else View.GONE
        }
        // 设置关闭选择栏监听
        closeButton?.let {
            it.setOnClickListener(FinishImageDetailClickListener(this))
        }

        // 设置保存监听
        saveButton?.let {
            // Clicking save hands this activity to DownloadImageClickListener.
            it.setOnClickListener(DownloadImageClickListener(this))
        }
        val layoutParams = topBar?.layoutParams as? ViewGroup.MarginLayoutParams
        // Status bar height as top margin keeps the bar clear of the translucent status bar.
        layoutParams?.topMargin = StatusBarUtils.getStatusBarHeight(this)
        if (layoutParams != null) {
            topBar?.layoutParams = layoutParams
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
