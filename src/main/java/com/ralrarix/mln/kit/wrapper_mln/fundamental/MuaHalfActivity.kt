/*
 * Shows the same script page as a bottom sheet. onCreate wraps a FrameLayout in a
 * SimpleScrollSwitchView and sets it as the content view, makes the status bar transparent and
 * draws behind it, then slides the activity in from the bottom. Content arrives through a
 * HalfActivityContentCollector. When ViewChangeHolder reports a new view, onViewChange hands its
 * inner scroll view to the switch view. finish picks the exit animation from isFullscreen, and
 * onDestroy clears the static listener slot only if it still points at this instance.
 */
package com.ralrarix.mln.kit.wrapper_mln.fundamental

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.core.util.CoreUtil
import app.loader.MlsLoaderFactory
import app.mls.loader.AssetLoaderFactory
import app.mls.view.IRefreshRecyclerView
import app.mln.event.HalfActivityCloseListener
import app.mln.event.HalfActivityContentCollector
import app.mln.event.ViewChangeHolder
import app.display.DisplayUtils
import app.ui.util.StatusBarUtils
import com.talvetra.mls.`fun`.ui.LuaRecyclerView
import com.talvetra.mls.`fun`.ui.LuaScrollViewContainer
import com.ralrarix.mln.kit.wrapper_fundamental.view.BaseScrollSwitchView
import com.ralrarix.mln.kit.wrapper_fundamental.view.SimpleScrollSwitchView
import com.ralrarix.mln.kit.wrapper_mln.R
import kotlinx.coroutines.launch

open class MuaHalfActivity : MuaActivity(), ViewChangeHolder.ViewChangeListener {

    companion object {
        const val defaultFlag = 0
    }

    private lateinit var switchView: SimpleScrollSwitchView
    lateinit var contentLayout: FrameLayout

    /**
     * Read only in finish: false slides the activity out to the bottom, true closes it without
     * animation.
     */
    var isFullscreen: Boolean = false
    /**
     * Stays null when the parameter is absent or unparseable; otherwise onCreate applies it to the
     * switch view.
     */
    private var bgColor: Int? = null

    /**
     * Called from MuaActivity.onCreate, so it starts before this class's onCreate has created
     * switchView and contentLayout; the load itself runs in a coroutine.
     */
    override fun initView() {
        val initData = getInitData() ?: return
        lifecycleScope.launch {
            (if (CoreUtil.isAssetUrl(initData.url)) AssetLoaderFactory() else MlsLoaderFactory())
                    .createLoader(this@MuaHalfActivity, initData)
                    .load(HalfActivityContentCollector(this@MuaHalfActivity))
        }
    }

    /**
     * Runs before super.onCreate, so bgColor is known by the time the switch view is built.
     * Color.parseColor accepts values such as "#FF0000"; an invalid string throws inside
     * runCatching and bgColor keeps its earlier value.
     */
    override fun applyLaunchParams(params: HashMap<*, *>?) {
        super.applyLaunchParams(params)
        ((getInitData()?.routerParams?.get("yo_lua_params") as? Map<*, *>)?.get("bgColor"))?.let {
            runCatching { bgColor = Color.parseColor(it.toString()) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The parent inflates its own layout and sets rootView here; setContentView(switchView)
        // below then replaces that layout.
        super.onCreate(savedInstanceState)

        switchView = SimpleScrollSwitchView(this)
        switchView.viewListener = HalfActivityCloseListener(this)
        switchView.setMaskInitStatus(BaseScrollSwitchView.Status.CLOSE)
        switchView.setTopHeight(StatusBarUtils.getStatusBarHeight(this))
        contentLayout = FrameLayout(this)
        switchView.addView(contentLayout)
        bgColor?.let { switchView.rootBgColor = it }
        setContentView(switchView)

        // transparent status bar with the content laid out behind it
        val win = window
        win?.run {
            val systemVersion = Build.VERSION.SDK_INT
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays the content out under the transparent
            // status bar.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            statusBarColor = Color.TRANSPARENT

            // The cutout mode field exists only from API 28; on short-edge cutouts it lets content
            // extend into the notch area.
            if (systemVersion >= Build.VERSION_CODES.P) {
                val lp: WindowManager.LayoutParams = attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                attributes = lp
            }
        }

        // Final top offset: the status bar height plus 15dp, replacing the value set earlier.
        switchView.setTopHeight(StatusBarUtils.getStatusBarHeight(this) + DisplayUtils.dip2px(15F))
        switchView.setupLayout()
        // A single static slot, so the most recently created instance receives view changes.
        ViewChangeHolder.listener = this
        overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_slide_out_to_bottom)
    }

    /**
     * Goes through finish so that the isFullscreen-based exit animation is applied.
     */
    override fun onFinished() {
        finish()
    }

    override fun finish() {
        super.finish()
        if (!isFullscreen)
            overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_slide_out_to_bottom)
        else
            overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps a newer instance's registration from being cleared when an
        // older one is destroyed.
        if (ViewChangeHolder.listener === this) ViewChangeHolder.listener = null
    }

    /**
     * Only these two view types are handled; any other view leaves the current scroll target
     * unchanged.
     */
    override fun onViewChange(view: View) {
        when (view) {
            is LuaScrollViewContainer -> {
                switchView.setScrollView(view.scrollView)
            }
            is LuaRecyclerView -> {
                switchView.setScrollView((view as IRefreshRecyclerView).recyclerView)
            }
        }
    }
}
