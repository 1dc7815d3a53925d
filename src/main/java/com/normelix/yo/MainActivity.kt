/*
 * Hosts the app's five-tab main screen and wires up the startup work it needs. onCreate runs only
 * when this activity is the task root. It builds the view binding by hand and maps each tab index
 * to its bottom-bar item and icons. It then selects the default tab and starts scheduled tasks,
 * IM, the cold-start request, location, goto handling and a push-status report. Tab clicks pass
 * through selectTab2, which restyles the bar and animates the bottom container. Location requests
 * are throttled by a stored timestamp.
 */
package com.normelix.yo

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import app.location.client.LocaterType
import app.location.client.LocationClient
import app.location.client.LocationRequest
import app.storage.kv.KvFacade
import app.mls.core.TabAnimator
import app.base.motion.geometry.model.Offset
import app.routing.GotoRequest.GotoExecutor
import app.track.point.PointProxyFactory
import app.toast.ToastHelper
import app.camera.binding.CameraBottomBarBinding
import app.location.ColdStartCoroutine
import app.location.LocationCallback
import app.location.LocationViewModel
import app.client.shell.main.MainViewModel
import app.stats2.ContentEventReporter
import app.media.ClipboardUtils
import app.media.ScheduledTaskManager
import app.ui.mask.FilterPresets
import app.display.DisplayUtils
import app.ui.nav.TabActivity
import com.galravan.mdlog.MDLog
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photonim.imbase.ImBaseBridge
import com.galravan.photonim.imbase.session.SessionFragment
import com.normelix.yo.ui.feed.view.YoFeedListFragment
import com.normelix.yo.ui.paint.PaintFragment
import com.normelix.yo.ui.profile.ProfileFragment
import com.normelix.yo.ui.shake.YoShakeFragment
import com.normelix.yo.view.TabItemView
import com.normelix.yo.welcome.SplashActivity
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import com.mm.recorduisdk.widget.RoundCornerFrameLayout
import org.json.JSONObject
import java.util.UUID

class MainActivity : TabActivity() {

    /**
     * Pairs one bottom-bar item with its selected and unselected drawable ids; selectTab2 picks
     * between the two.
     */
    data class BottomConfig(
        val view: TabItemView,
        val select: Int,
        val normal: Int,
    )

    companion object {
        /**
         * A non-empty value is copied to the clipboard and cleared in onCreate, so each value is
         * used at most once by a root launch.
         */
        @JvmField
        var pendingRoute: String = ""
    }

    /**
     * Assigned only after the task-root check passes, so onDestroy can use isInitialized to tell
     * whether setup ran.
     */
    lateinit var viewBinding: CameraBottomBarBinding
    var bottomContainer: View? = null
    /**
     * Sent to the IM client on every pause.
     */
    var badgeCount: Int = 0
    /**
     * Read from KvFacade under "default_tab", falling back to 0 (the first entry of createTabs).
     */
    var defaultTab = 0
    /**
     * Keys are tab indices in createTabs order, so an index from onTabClicked or defaultTab finds
     * the matching item view.
     */
    val tabConfigs: HashMap<Int, BottomConfig> = HashMap()

    override fun initStatusBar() {
        val window = getWindow()
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Layout-fullscreen plus stable lets content draw under the status bar, which the next
        // line makes transparent.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // 设置状态栏为透明色
        getWindow().statusBarColor = resources.getColor(R.color.transparent, null)
        setStatusBarTheme(false)
    }

    /**
     * The array order fixes the tab indices 0 to 4 that tabConfigs and defaultTab rely on.
     */
    override fun createTabs(): Array<TabActivity.TabInfo> {
        return arrayOf(
            TabActivity.TabInfo(
                YoShakeFragment::class.java,
                R.id.maintab_layout_shake,
            ),
            TabActivity.TabInfo(
                YoFeedListFragment::class.java,
                R.id.maintab_layout_feed,
            ),
            TabActivity.TabInfo(
                PaintFragment::class.java,
                R.id.maintab_layout_paint,
            ),
            TabActivity.TabInfo(
                SessionFragment::class.java,
                R.id.maintab_layout_chat,
                true,
            ),
            TabActivity.TabInfo(
                ProfileFragment::class.java,
                R.id.maintab_layout_profile,
            ),
        )
    }

    /**
     * Runs on every tab switch, but requestLocation itself skips requests made within 10 minutes
     * of the last one.
     */
    override fun onTabSelected(index: Int, fragment: BaseTabOptionFragment) {
        // 切换 Tab 时请求定位（10分钟内不重复请求）
        requestLocation()
    }

    override fun onTabClicked(index: Int) {
        // Clicking the tab that is already current does nothing, so there is no icon restyle and
        // no container animation.
        if (index == currentIndex) {
            return
        }

        selectTab2(index)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MDLog.e("llllll", isTaskRoot.toString())
        defaultTab = KvFacade.getIntOrDefault("default_tab", 0)
        // A non-root instance finishes before any view, binding or service setup, leaving
        // viewBinding uninitialized.
        if (!isTaskRoot) {
            finish()
            return
        }

        if (!TextUtils.isEmpty(MainActivity.pendingRoute)) {
            ClipboardUtils.copyText(MainActivity.pendingRoute)
            MainActivity.pendingRoute = ""
        }

        // The layout is inflated with no parent and the binding is assembled manually from the
        // looked-up views below.
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)
        // 布局中缺少必需的控件时抛出异常
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        val bottomLayout = rootView.findViewById<RoundCornerFrameLayout>(R.id.maintab_bottom_container)
            ?: missingView(R.id.maintab_bottom_container)
        val chatTab = rootView.findViewById<TabItemView>(R.id.maintab_layout_chat)
            ?: missingView(R.id.maintab_layout_chat)
        val feedTab = rootView.findViewById<TabItemView>(R.id.maintab_layout_feed)
            ?: missingView(R.id.maintab_layout_feed)
        val paintTab = rootView.findViewById<TabItemView>(R.id.maintab_layout_paint)
            ?: missingView(R.id.maintab_layout_paint)
        val profileTab = rootView.findViewById<TabItemView>(R.id.maintab_layout_profile)
            ?: missingView(R.id.maintab_layout_profile)
        val shakeTab = rootView.findViewById<TabItemView>(R.id.maintab_layout_shake)
            ?: missingView(R.id.maintab_layout_shake)
        val tabContent = rootView.findViewById<FrameLayout>(R.id.tabcontent)
            ?: missingView(R.id.tabcontent)
        val tabWidget = rootView.findViewById<LinearLayout>(R.id.tabwidget)
            ?: missingView(R.id.tabwidget)
        // Arguments must follow the binding constructor's order; the cast throws
        // ClassCastException if the layout root is not a ConstraintLayout.
        val inflate = CameraBottomBarBinding(
            rootView as ConstraintLayout, bottomLayout, chatTab, feedTab, paintTab,
            profileTab, shakeTab, tabContent, tabWidget
        )
        viewBinding = inflate
        setContentView(inflate.root)

        // Must be set before the first selectTab2 call, because that call attaches its animation
        // to this view.
        bottomContainer = findViewById(R.id.maintab_bottom_container)

        // These entries must be filled before selectTab2(defaultTab); with an empty map its loop
        // would restyle nothing.
        tabConfigs[0] = BottomConfig(viewBinding.tabFifth, R.drawable.tab_home_sel, R.drawable.tab_home_nor)
        tabConfigs[1] = BottomConfig(viewBinding.tabSecond, R.drawable.tab_feed_sel, R.drawable.tab_feed_unsel)
        tabConfigs[2] = BottomConfig(viewBinding.tabThird, R.drawable.tab_paint_sel, R.drawable.tab_paint_unsel)
        tabConfigs[3] = BottomConfig(viewBinding.tabFirst, R.drawable.tab_message_sel, R.drawable.tab_message_nor)
        tabConfigs[4] = BottomConfig(viewBinding.tabFourth, R.drawable.tab_me_sel, R.drawable.tab_me_nor)

        //底部
        selectTab2(defaultTab)
        selectTab(defaultTab)

        ScheduledTaskManager.start()

        // 加载初始化业务
        val viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        ImBaseBridge.getInstance().startIm()
        viewModel.launchRequest(false, ColdStartCoroutine(null))

        // 首次进入 APP 请求定位
        requestLocation()

        // Handles a goto carried by the launching intent; intents delivered later arrive through
        // onNewIntent.
        handleGotoIntent(getIntent())

        // 上报push状态
        val context = MuaApplication.getAppContext()
        // Reported as "1" when notifications are enabled and "0" otherwise.
        val isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val params = mutableMapOf<String, String>()
        params.put("push_status", if (isEnabled) "1" else "0")
        PointProxyFactory.create(ContentEventReporter::class.java).reportPush(params)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::viewBinding.isInitialized) {
            // start() runs only after viewBinding is assigned, so this check stops scheduled tasks
            // only for an instance that started them.
            ScheduledTaskManager.stop()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2000 ms exits. For example, a press at t=10000 shows the
            // toast and records the time; a press at 11500 (diff 1500) finishes; a press at 13000
            // (diff 3000) shows the toast again. Because the field starts at 0, the first press
            // always toasts.
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                lastBackPressTime = System.currentTimeMillis()
                ToastHelper.postText("再按一次退出程序", 0)
            } else {
                SplashActivity.firstLaunch = true
                finish()
            }
            // The back key is consumed in both branches, so the base class never handles it.
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleGotoIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        PhotonIMClient.getInstance().sendCurrentBadge(badgeCount)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Holds the time of the last toast-producing back press; starts at 0.
     */
    var lastBackPressTime: Long = 0
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * 请求定位（10分钟内不重复请求）
     */
    fun requestLocation() {
        // 检查定位权限
        if (!FilterPresets.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Returns without touching the stored timestamp, so a later call retries once
            // permission is granted.
            return
        }
        val viewModel = ViewModelProvider(this).get(LocationViewModel::class.java)
        // 检查定位间隔
        val currentTime = System.currentTimeMillis()
        // Defaults to 0, so the first check passes. With a stored 1,000,000 and a current time of
        // 1,500,000, the difference is 500,000, which is under 600,000 (10 minutes), so no request
        // is made.
        val lastLocationTime = KvFacade.getLongIfEnabled("key_last_location_time", 0L)
        // 10分钟
        if (currentTime - lastLocationTime > 10 * 60 * 1000) {
            // The time is stored before the request starts, so even a failed request blocks
            // retries for the next 10 minutes.
            KvFacade.putValueIfEnabled("key_last_location_time", System.currentTimeMillis())
            val request = LocationRequest().apply {
                locaterType = LocaterType.AMAP  // 使用高德地图
            }
            // Each request gets a fresh random UUID as its id, and its results go to the
            // activity's LocationViewModel through LocationCallback.
            LocationClient.startRequestInternal(
                UUID.randomUUID().toString(),
                100,
                0L,
                request,
                LocationCallback(viewModel)
            )
        }
    }

    fun handleGotoIntent(intent: Intent?) {
        // The extra must hold a JSON object string; JSONObject throws JSONException on malformed
        // text.
        val gotoInfo = intent?.getStringExtra("key_goto")
        if (!gotoInfo.isNullOrEmpty()){
            val jsonObject = JSONObject(gotoInfo)
            val gotoJsonObject = JSONObject()
            // The object is wrapped under "goto" before execution, so {"a":1} becomes
            // {"goto":{"a":1}}.
            gotoJsonObject.put("goto",jsonObject)
            val gotoString = gotoJsonObject.toString()
            GotoExecutor(
                gotoString,
                this
            ).execute()
        }
    }

    fun selectTab2(item: Int) {
        // The matching key gets its selected icon and black text; every other entry gets its
        // normal icon and black_30 text.
        for ((key, config) in tabConfigs) {
            if (key == item) {
                config.view.setItemImageResource(config.select)
                config.view.itemText.setTextColor(config.view.resources.getColor(R.color.black, null))
            } else {
                config.view.setItemImageResource(config.normal)
                config.view.itemText.setTextColor(config.view.resources.getColor(R.color.black_30, null))
            }
        }

        // Animate the bottom container
        val animator = TabAnimator()
        // A new animator is created on every call, with an offset of -1 dp converted to pixels on
        // both axes.
        animator.animate(
            0,
            Offset(-1f * DisplayUtils.dip2px(1f), -1f * DisplayUtils.dip2px(1f)),
            30f,
            0.2f
        )
        val left = bottomContainer
        // bottomContainer is null until onCreate sets it, and then the animation is not attached.
        if (left != null) {
            animator.attach(left)
        }
    }
}
