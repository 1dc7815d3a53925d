/*
 * Full-screen avatar detail pager for one avatar group, whose index comes from an intent extra.
 * onPrepareViews reads that index and takes the group's styles from the shared AvatarItemCache.
 * Those styles drive the title shown for each page. initTopBar and initViews wire the close, save
 * and reset buttons to listeners that receive this activity. Swiping is turned off, so pages
 * change only through code. updateAvatarItem writes the chosen style's avatar fields back into the
 * same cache entry.
 */
package com.normelix.yo.imagebroswer

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import app.avatar.edit.listeners.ImagePagerAdapterLite
import app.avatar.edit.listeners.DeleteAvatarClickListener
import app.avatar.edit.listeners.FinishEditActivityClickListener
import app.avatar.edit.listeners.NextAvatarClickListener
import app.profile.avatar.api.AvatarDialog
import app.profile.avatar.item.AvatarItemCache
import app.ui.util.StatusBarUtils
import app.imagebrowser.ImageBrowserActivity
import app.imagebrowser.ImagePagerAdapter
import com.normelix.yo.R
import com.normelix.yo.ui.profile.avatar.AvatarItemData
import com.talvetra.framework.view.viewpager.ScrollViewPager

class AvatarEditeDetailActivity : ImageBrowserActivity<ScrollViewPager>() {

    private var closeButton: View? = null
    @JvmField
    var saveButton: View? = null
    private var resetButton: View? = null
    @JvmField
    var styleList: List<AvatarItemData> = ArrayList() // 这个是所有风格的合集「大分类」
    /**
     * Index into AvatarItemCache.items; it is checked only against the upper bound, so a negative
     * extra would throw.
     */
    @JvmField
    var groupPosition = 0
    @JvmField
    var emptyView: View? = null

    @JvmField
    val viewModelLazy = lazy {
        ViewModelProvider(this).get(AvatarDialog::class.java)
    }
    private val viewModel: AvatarDialog by viewModelLazy

    fun updateAvatarItem(item: AvatarItemData) {
        // Copies only the GUID, URLs and style; an out-of-range groupPosition leaves the cache
        // untouched.
        if (groupPosition < AvatarItemCache.items.size) {
            AvatarItemCache.items[groupPosition].avatarGuid = item.avatarGuid
            AvatarItemCache.items[groupPosition].avatarUrl = item.avatarUrl
            AvatarItemCache.items[groupPosition].style = item.style
            AvatarItemCache.items[groupPosition].avatarLargeUrl = item.avatarLargeUrl
        }
    }

    /**
     * Translucent status and navigation bars let content draw beneath them; systemUiVisibility 0
     * clears earlier UI flags.
     */
    override fun applyFullscreen() {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility = 0
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_avatar_edite_imagebrowser
    }

    override fun onPrepareViews() {
        groupPosition = intent.getIntExtra("KEY_AVATAR_GROUP_POSITION", DEFAULT_INDEX)
        if (groupPosition < AvatarItemCache.items.size) {
            styleList = AvatarItemCache.items[groupPosition].styleDetail
        }
    }

    override fun createAdapter(): ImagePagerAdapter {
        return ImagePagerAdapterLite(
            images,
            this,
            config,
            this
        )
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
        // The stub is inflated only once, yet the listeners and margin below are reapplied on
        // every call.
        if (null == topBar) {
            val titleView = findViewById<ViewStub>(R.id.stub_feed_title).inflate()
            topBar = titleView.findViewById(R.id.include_browser_top)
            // indexView赋值
            indexView = titleView.findViewById(R.id.include_feed_tv_index)
            closeButton = topBar!!.findViewById(R.id.view_close)
            saveButton = topBar!!.findViewById(R.id.view_save)
            // Shown only when the extra equals 1; a missing extra defaults to 0, which hides it.
            saveButton?.visibility = if (intent.getIntExtra(
                    "ImageDetail_KEY_CAN_DEL",
                    0
                ) == 1
            ) View.VISIBLE else View.GONE
        }
        // 设置关闭选择栏监听
        closeButton?.let {
            it.setOnClickListener(FinishEditActivityClickListener(this))
        }

        // 设置保存监听
        saveButton?.let {
            it.setOnClickListener(DeleteAvatarClickListener(this))
        }
        val layoutParams = topBar?.layoutParams as? ViewGroup.MarginLayoutParams
        // Pushes the bar below the status bar, which applyFullscreen made translucent; the params
        // must be set back for the change to take effect.
        layoutParams?.topMargin = StatusBarUtils.getStatusBarHeight(this)
        if (layoutParams != null) {
            topBar?.layoutParams = layoutParams
        }
    }

    override fun initViews() {
        super.initViews()
        resetButton = findViewById<View?>(R.id.view_reset)
        resetButton?.setOnClickListener(NextAvatarClickListener(this))
        // Uses the same extra as the save button, so both buttons appear or hide together.
        resetButton?.visibility = if (intent.getIntExtra(
                "ImageDetail_KEY_CAN_DEL",
                0
            ) == 1
        ) View.VISIBLE else View.GONE

        emptyView = findViewById<View>(R.id.view_empty)

        // HACK: 禁用滑动功能
        viewPager.setScrollHorizontalEnabled(false)
    }

    override fun updateIndex(view: View, position: Int) {
        // Shows the style title instead of a number, and a missing extra sets null text;
        // out-of-range positions leave the text unchanged.
        if (position < styleList.size && styleList.size > 0) {
            indexView.text = styleList[position].extra?.styleTitle
        }
    }

    companion object {
        /**
         * Fallback group index when the intent carries none.
         */
        const val DEFAULT_INDEX = 0
    }
}
