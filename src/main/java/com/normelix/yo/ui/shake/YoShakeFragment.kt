/*
 * Runs a shake-to-match tab: a shake of the phone or a tap on the button asks the server to check
 * one chosen user, and the candidate users float as avatar bubbles in a jbox2d physics world. The
 * presenter loads shake info and users and calls back into onShakeInfoLoaded and onUsersUpdated,
 * which build the bubble views and their physics bodies. A Timer then hands the remaining users to
 * the main thread every few seconds. The sensor listener, timer and physics stream are stopped on
 * pause and started again on resume, and onDestroy releases animators, posted tasks, the event
 * listener and the notification prompt.
 */
package com.normelix.yo.ui.shake

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.normelix.yo.R
import com.normelix.yo.jdbox2d.BubbleContainerView
import com.normelix.yo.ui.feed.data.FeedUser
import com.normelix.yo.ui.shake.api.ShakeInfoData
import com.normelix.yo.ui.shake.view.BubbleBaseView
import com.normelix.yo.ui.shake.view.BubbleRobeView
import com.normelix.yo.ui.shake.view.BubbleView
import com.talvetra.momo.android.view.RoundCornerFrameLayout
import com.talvetra.svgaplayer.view.MomoSVGAImageView
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.json.JSONException
import org.json.JSONObject
import app.executor.MainThreadHandler
import app.shake.api.CheckShakeSuspend
import app.shake.api.ErrorCallback
import app.shake.api.ShakeSuccessCallback
import app.shake.sensor.ShakeConfig
import app.shake.sensor.ShakeDetector
import app.shake.ui.BooleanCallbackWrapper
import app.shake.ui.BubbleUpdateTask
import app.shake.ui.BubbleVisibilityListener
import app.shake.ui.DismissDialogClickListener
import app.shake.ui.LocationPermissionClickListener
import app.shake.ui.NotificationSettingsClickListener
import app.shake.ui.ShakePresenter
import app.shake.ui.ShakeResultCallback
import app.shake.ui.ShakeRetryClickListener
import app.shake.ui.ShakeTriggerListener
import app.shake.ui.ShakeView
import app.shake.ui.ScaleTouchListener
import app.shake.ui.SpeakClickListener
import app.storage.kv.KvFacade
import app.toast.ToastHelper
import app.display.DisplayUtils
import app.ui.util.StatusBarUtils
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

class YoShakeFragment : BaseTabOptionFragment(), ShakeView, GlobalEventManager.EventListener {
    private var navView: View? = null
    private var shakeView: View? = null
    var bubbleContainer: BubbleContainerView? = null
    private var remainText: TextView? = null
    private var shakingSvga: MomoSVGAImageView? = null
    private var shakingBgSvga: MomoSVGAImageView? = null
    private var shakeBtnImage: View? = null
    /**
     * Only one Timer is live at a time, because startShakeTimer cancels the old one before it
     * makes a new one.
     */
    private var timer: Timer? = null
    private var shakeButton: View? = null
    private var sensorHelper: ShakeDetector? = null
    private var shakeBtnView: View? = null
    private var cancelText: TextView? = null
    private var confirmText: TextView? = null
    var notifyDialog: Dialog? = null
    /**
     * Collects every animator passed to playAnimators so that onDestroy can cancel them, clear
     * their targets and drop their listeners.
     */
    var animators: ArrayList<Animator> = ArrayList()
    private var emptyView: View? = null
    private var titleText: TextView? = null
    private var btnText: View? = null
    private var speakIcon: ImageView? = null
    /**
     * Set only from global events in this file; while it is null, an "exchange" event cannot raise
     * it to a number.
     */
    private var videoLeftTimes: Int? = null
    /**
     * The bubble for the last display user, kept INVISIBLE when it is created.
     */
    var lastBubble: BubbleView? = null
    var presenter: ShakePresenter = ShakePresenter(this)
    /**
     * Stays -1 until onUsersUpdated has laid out bubbles; onFragmentResume restarts the timer and
     * bubble stream only once it is 0 or more.
     */
    var shakeIndex: Int = -1
    /**
     * Repeat period of the bubble timer, which first fires after 2000 ms and then every 2500 ms.
     */
    private val delayMillis = 2500L
    /**
     * Tags used by onDestroy to cancel tasks still posted to MainThreadHandler.
     */
    val nextDataTag = "YOSHAKE_TAG_NEXT_GET_DATA"
    val animTag = "YOSHAKE_TAG_ANIM"

    /**
     * Fires on the Timer's background thread, so it only posts a BubbleUpdateTask with the same
     * user list to the main thread and touches no views itself.
     */
    class ShakeTimerTask(private val users: List<FeedUser>, private val fragment: YoShakeFragment) :
        TimerTask() {
        override fun run() {
            MainThreadHandler.post2(BubbleUpdateTask(users, fragment))
        }
    }

    /**
     * Plays all given animators together for 400 ms, which overrides each one's own duration. The
     * listener gets the view and target visibility to use when the set ends.
     */
    fun playAnimators(view: View, visibility: Int, vararg anims: Animator) {
        val animatorSet = AnimatorSet()
        animatorSet.duration = 400L
        animatorSet.addListener(BubbleVisibilityListener(view, visibility, this))
        animators.addAll(anims)
        animatorSet.playTogether(*anims)
        animatorSet.start()
    }

    /**
     * Builds an ObjectAnimator for any float property, not only alpha; for example ("alpha", 0f,
     * 1f) fades the view in.
     */
    fun createAnimator(view: View, propertyName: String, vararg alphaValue: Float): Animator {
        val animator = ObjectAnimator.ofFloat(view, propertyName, *alphaValue)
        return animator
    }

    /**
     * Does nothing, not even tracking, until the presenter has shake info. isShake tells a sensor
     * shake apart from a button tap, both for the tracked event and for the user who is checked.
     */
    fun shake(isShake: Boolean) {
        val info = presenter.shakeInfo
        if (info != null) {
            val trackParams = LinkedHashMap<String?, Any?>()
            trackParams["shake_type"] = if (isShake) "shake" else "click"
            try {
                val json = JSONObject()
                // Only non-null keys are copied into the JSON payload.
                for (key in trackParams.keys) {
                    if (key != null) {
                        json.put(key, trackParams[key])
                    }
                }
                AbstractGrowingIO.getInstance().track("select_home_click_shake", json)
            } catch (e: JSONException) {
                e.message!!
            }
            // When no tries are left, only a toast is shown and no request is sent.
            if (info.remainGacha <= 0) {
                ToastHelper.postText("次数用完啦，明天再试试吧", 0)
            } else {
                // The chosen user id sits in a Ref shared with ShakeResultCallback, so the
                // callback sees the same id that was sent as remoteId.
                val userId = Ref.ObjectRef<String>()
                userId.element = if (isShake) info.userForShake else info.userForClick
                val callBack = ShakeResultCallback(this, userId, isShake)
                val params: MutableMap<String, String> = LinkedHashMap()
                params["remoteId"] = userId.element
                // One wrapper receives both the success and the error path, so ShakeResultCallback
                // handles both outcomes of the same request.
                val block = BooleanCallbackWrapper(callBack)
                presenter.viewModel.launchApi(
                    true,
                    CheckShakeSuspend(params, null),
                    ShakeSuccessCallback(block),
                    ErrorCallback(block),
                    false
                )
            }
        }
    }

    /**
     * Installs a touch listener that scales targetView, by default to 0.8 over 100 ms, while the
     * view is pressed.
     */
    private fun setTouchScale(view: View, scale: Float = 0.8f, duration: Long = 100L, targetView: View? = null) {
        view.setOnTouchListener(ScaleTouchListener(targetView, scale, duration, view))
    }

    /**
     * Shows the shake panel and starts both SVGA animations. The count comes from the argument,
     * but the speak icon comes from presenter.shakeInfo, so that icon is left unchanged while that
     * is null.
     */
    override fun onShakeInfoLoaded(shakeInfoData: ShakeInfoData) {
        shakeView?.visibility = View.VISIBLE
        shakingBgSvga?.startSVGAAnim("bg_shake.svga", -1)
        shakingSvga?.startSVGAAnim("shaking.svga", -1)
        remainText?.text =
            "今日剩余次数:${shakeInfoData.remainGacha}"
        val data = presenter.shakeInfo
        if (data != null) {
            // More than zero video tries left shows the enabled speak icon; zero or fewer shows
            // the shaded one.
            if (data.videoLeftTimes > 0) {
                speakIcon?.setImageDrawable(resources.getDrawable(R.drawable.ic_speak_enter))
            } else {
                speakIcon?.setImageDrawable(resources.getDrawable(R.drawable.ic_speak_shadow))
            }
        }
    }

    override fun hideLoading() {
        emptyView?.visibility = View.GONE
    }

    /**
     * The check is on shakeInfoData.users, but the bubbles come from presenter.displayUsers, one
     * per entry, in list order.
     */
    override fun onUsersUpdated(shakeInfoData: ShakeInfoData) {
        if (shakeInfoData.users.isNotEmpty()) {
            val bubbles: MutableList<BubbleBaseView> = arrayListOf()
            presenter.displayUsers.forEachIndexed { index, it ->
                val bubble = context?.let { ctx ->
                    BubbleView(ctx).apply {
                        userId = it.userId
                        // Bubbles for the two users that shake and click would request are marked
                        // needProtected.
                        if (it.userId == presenter.shakeInfo?.userForShake || it.userId == presenter.shakeInfo?.userForClick) {
                            needProtected = true
                        }
                        // The size table is rewritten on every pass; an index with no entry falls
                        // back to 100 dp.
                        ShakeConfig.bubbleSizes[0] = 120
                        ShakeConfig.bubbleSizes[1] = 100
                        ShakeConfig.bubbleSizes[2] = 40
                        ShakeConfig.bubbleSizes[3] = 125
                        ShakeConfig.bubbleSizes[4] = 130
                        ShakeConfig.bubbleSizes[5] = 132
                        ShakeConfig.bubbleSizes[6] = 40
                        ShakeConfig.bubbleSizes[7] = 123
                        ShakeConfig.bubbleSizes[8] = 40
                        ShakeConfig.bubbleSizes[9] = 110
                        setBubbleSize(this, ShakeConfig.bubbleSizes[index] ?: 100)
                        setImage(it.avatarBgUrl)
                        // Positions are fractions of the container's measured size. For example,
                        // 0.5 across a 1080 px wide container puts the bubble's left edge at x =
                        // 540 px. Before the container is measured, both coordinates come out as
                        // 0.
                        this.x = ShakeConfig.bubblePositions()[index]?.get(0)?.times(bubbleContainer?.measuredWidth ?: 0) ?: 0f
                        this.y = ShakeConfig.bubblePositions()[index]?.get(1)?.times(1f)
                            ?.times(bubbleContainer?.measuredHeight ?: 0) ?: 0f
                    }
                }

                bubble?.let { view ->
                    bubbles.add(view)
                    // The bubble for the final display user starts INVISIBLE and is remembered in
                    // lastBubble.
                    if (index == presenter.displayUsers.size - 1) {
                        view.visibility = View.INVISIBLE
                        lastBubble = view
                    }
                }
            }

            // One robe bubble is made per robe position key. Each is protected, sized from
            // robeSizes (20 dp if missing) and coloured from robeColors.
            ShakeConfig.robePositions().forEach { (key, _) ->
                val robe = context?.let { ctx ->
                    BubbleRobeView(ctx).apply {
                        needProtected = true
                        ShakeConfig.robeSizes[0] = 25
                        ShakeConfig.robeSizes[1] = 25
                        ShakeConfig.robeSizes[2] = 22
                        setBubbleSize(this, ShakeConfig.robeSizes[key] ?: 20)
                        ShakeConfig.robeColors[0] = R.color.c_FDBCD3
                        ShakeConfig.robeColors[1] = R.color.c_A5DCD9
                        ShakeConfig.robeColors[2] = R.color.c_F4D4FC
                        setColor(ShakeConfig.robeColors[key] ?: R.color.c_F4D4FC)
                        this.x = ShakeConfig.robePositions()[key]?.get(0)?.times(bubbleContainer?.measuredWidth ?: 0) ?: 0f
                        this.y = ShakeConfig.robePositions()[key]?.get(1)?.times(1f)
                            ?.times(bubbleContainer?.measuredHeight ?: 0) ?: 0f
                    }
                }

                robe?.let {
                    bubbles.add(it)
                }
            }

            bubbleContainer?.visibility = View.VISIBLE
            bubbleContainer?.let { container ->
                container.removeAllViews()
                // 设置边界 并删除已存在物体（物理世界按 20 像素为 1 单位）
                val engine = container.bubbleHelper
                // At 20 px per unit, a 1080 x 1600 px container gives a world of 54 x 80 units.
                engine.worldWidth = container.measuredWidth / 20f
                engine.worldHeight = container.measuredHeight / 20f
                // The engine is stopped and every existing body is destroyed before the new walls
                // and bubbles go in, so a rebuild does not stack onto the old world.
                engine.stop()
                var body: Body? = engine.world.bodyList
                while (body != null) {
                    engine.world.destroyBody(body)
                    body = body.next
                }

                // 四周静态边界
                val wallDef = BodyDef()
                wallDef.type = BodyType.STATIC
                val topLeft = Vec2(0f, 0f)
                val topRight = Vec2(engine.worldWidth, 0f)
                val bottomLeft = Vec2(0f, engine.worldHeight)
                val bottomRight = Vec2(engine.worldWidth, engine.worldHeight)
                val leftEdge = PolygonShape()
                val rightEdge = PolygonShape()
                val topEdge = PolygonShape()
                val bottomEdge = PolygonShape()
                leftEdge.setAsEdge(topLeft, bottomLeft)
                rightEdge.setAsEdge(topRight, bottomRight)
                topEdge.setAsEdge(topLeft, topRight)
                bottomEdge.setAsEdge(bottomLeft, bottomRight)
                val leftFixture = FixtureDef().apply {
                    shape = leftEdge
                    restitution = 0.5f
                    density = 0.5f
                    friction = 0.5f
                }
                val rightFixture = FixtureDef().apply {
                    shape = rightEdge
                    restitution = 0.5f
                    density = 0.5f
                    friction = 0.5f
                }
                val topFixture = FixtureDef().apply {
                    shape = topEdge
                    restitution = 0.5f
                    density = 0.5f
                    friction = 0.5f
                }
                val bottomFixture = FixtureDef().apply {
                    shape = bottomEdge
                    restitution = 0.5f
                    density = 0.5f
                    friction = 0.5f
                }
                val wall = engine.world.createBody(wallDef)
                wall.createFixture(leftFixture)
                wall.createFixture(rightFixture)
                wall.createFixture(topFixture)
                wall.createFixture(bottomFixture)

                // 绑定气泡
                bubbles.forEach { bubble ->
                    val bubbleDef = BodyDef()
                    bubbleDef.type = BodyType.DYNAMIC
                    // The body sits at the bubble's centre in world units. A 300 px bubble at x =
                    // 540 gives (150 + 540) / 20 = 34.5. layoutParams are used because
                    // setBubbleSize has already set them in pixels, while the view itself is not
                    // yet measured.
                    bubbleDef.position.set(
                        (bubble.layoutParams.width / 2f + bubble.x) / 20f,
                        (bubble.layoutParams.height / 2f + bubble.y) / 20f
                    )
                    val circle = CircleShape()
                    // The radius is half the pixel width in world units: 300 px gives 7.5 units.
                    circle.m_radius = bubble.layoutParams.width / 2f / 20f
                    val bubbleFixture = FixtureDef().apply {
                        shape = circle
                        density = 0.5f
                        friction = 0.5f
                        restitution = 0.5f
                    }
                    val bubbleBody = engine.world.createBody(bubbleDef)
                    bubbleBody.createFixture(bubbleFixture)
                    // The mass is set straight to radius times pi instead of the mass the fixture
                    // density gives. For example, radius 7.5 gives about 23.6, and the inverse
                    // mass is kept as its reciprocal so the two stay consistent.
                    bubbleBody.m_mass = circle.m_radius * 3.1415927f
                    bubbleBody.m_invMass = 1f / bubbleBody.m_mass
                    // userData links each body back to its view.
                    bubbleBody.userData = bubble
                    container.addView(bubble)
                }
            }

            bubbleContainer?.startBubbleStream()

            // Marks the bubbles as laid out, which lets onFragmentResume restart the timer and
            // stream later.
            shakeIndex = 0
            startShakeTimer(presenter.remainingUsers)
        }
    }

    /**
     * Looks up every view once; the notification dialog's buttons are looked up separately in
     * onLoad, only when the dialog is built.
     */
    override fun initViews(contentView: View) {
        navView = findViewById(R.id.view_navi)
        shakeView = findViewById(R.id.view_shake)
        bubbleContainer = findViewById(R.id.container)
        remainText = findViewById(R.id.tv_remain)
        shakingSvga = findViewById(R.id.svg_shaking)
        shakingBgSvga = findViewById(R.id.svg_shaking_bg)
        shakeBtnImage = findViewById(R.id.img_shake_btn)
        shakeButton = findViewById(R.id.btn_shake)
        shakeBtnView = findViewById(R.id.view_btn_shake)
        emptyView = findViewById(R.id.view_empty)
        titleText = findViewById(R.id.tv_title)
        btnText = findViewById(R.id.tv_btn)
        speakIcon = findViewById(R.id.ic_speak)
    }

    /**
     * Makes a square of size dp and gives it a corner radius of half that size, so it draws as a
     * circle. For example, 120 dp at density 3 gives 360 px with a radius of 180 px.
     */
    fun setBubbleSize(layout: RoundCornerFrameLayout, size: Int) {
        layout.layoutParams = ViewGroup.LayoutParams(
            DisplayUtils.dip2px(size.toFloat()), DisplayUtils.dip2px(size.toFloat())
        )
        layout.setRadius(DisplayUtils.dip2px(size.toFloat() / 2))
    }

    /**
     * An empty list cancels any running timer and starts no new one.
     */
    fun startShakeTimer(users: List<FeedUser>) {
        timer?.cancel()
        if (users.isEmpty()) {
            return
        }
        timer = Timer()
        timer?.schedule(ShakeTimerTask(users, this), 2000L, delayMillis)
    }

    fun cancelShakeTimer() {
        timer?.cancel()
    }

    /**
     * Cancels the timer, releases the tracked animators, unregisters the "native" event listener,
     * drops tagged main-thread tasks and closes the prompt, so no callback reaches the destroyed
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelShakeTimer()
        animators.forEach {
            it.cancel()
            it.setTarget(null)
            it.removeAllListeners()
        }
        GlobalEventManager.getInstance().removeListener(this, "native")
        MainThreadHandler.cancel(animTag)
        MainThreadHandler.cancel(nextDataTag)
        notifyDialog?.dismiss()
    }

    /**
     * Unregisters the sensor listener, cancels the bubble timer and stops the physics engine while
     * the tab is hidden.
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        sensorHelper?.let { detector ->
            detector.sensorManager?.unregisterListener(detector)
        }
        cancelShakeTimer()
        bubbleContainer?.bubbleHelper?.stop()
    }

    /**
     * Registers the same detector again; the timer restarts only if bubbles were laid out and
     * users remain, and the stream restarts whenever bubbles were laid out.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        AbstractGrowingIO.getInstance().track("select_home_pv")
        sensorHelper?.let { detector ->
            detector.sensorManager?.registerListener(detector, detector.sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
        if (shakeIndex >= 0 && presenter.remainingUsers.size > 0) {
            startShakeTimer(presenter.remainingUsers)
        }
        if (shakeIndex >= 0) {
            bubbleContainer?.startBubbleStream()
        }
    }

    override fun onGlobalEventReceived(event: GlobalEventManager.Event) {
        if (event.name == "VIDEO_LEFT_TIMES_NEED_CHANGED") {
            // A "total" value replaces the count, while an "exchange" value is added to it. For
            // example, a count of 2 with exchange -1 becomes 1, which still shows the enabled
            // icon. The casts assume Int values in the message.
            val total: Int? = if (event.message["total"] != null) {
                event.message["total"] as Int
            } else {
                videoLeftTimes?.plus(event.message["exchange"] as Int)
            }
            videoLeftTimes = total

            if (total != null) {
                if (total > 0) {
                    speakIcon?.setImageDrawable(resources.getDrawable(R.drawable.ic_speak_enter))
                } else {
                    speakIcon?.setImageDrawable(resources.getDrawable(R.drawable.ic_speak_shadow))
                }
            }
        }
    }

    /**
     * Runs once per load: it sets up shake detection and button input, may show the notification
     * prompt, registers for global events, and finally asks the presenter for users.
     */
    override fun onLoad() {
        val detector = ShakeDetector(ShakeTriggerListener(this))
        sensorHelper = detector
        detector.sensorManager?.registerListener(detector, detector.sensor, SensorManager.SENSOR_DELAY_NORMAL)
        shakeButton?.setOnClickListener(LocationPermissionClickListener(this))
        shakeButton?.let {
            setTouchScale(it, targetView = shakeBtnView)
        }
        // When notifications are on, the show count is reset to 0 and the time is set to now.
        val notificationsEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        if (notificationsEnabled) {
            KvFacade.putInt("user_notify_show_count", 0)
            KvFacade.putLong("user_notify_show_time", System.currentTimeMillis())
        }

        // 通知未开启时，按已展示次数和距上次展示的天数决定是否弹窗
        val firstShow = if (KvFacade.getInt("user_notify_show_count", 0) >= 1) {
            !((abs((KvFacade.getLong("user_notify_show_time", 0L) - System.currentTimeMillis())
                .div(1000 * 60 * 60 * 24)) < 5 || KvFacade.getInt("user_notify_show_count", 0) >= 2) &&
                    abs(
                        (KvFacade.getLong(
                            "user_notify_show_time",
                            0L
                        ) - System.currentTimeMillis()
                        ).div(1000 * 60 * 60 * 24)
                    ) <= 30)
        } else {
            true
        }

        // True when the prompt has been counted at least twice and the last recorded time is under
        // 30 days away.
        val shownTwiceRecently =
            (KvFacade.getInt("user_notify_show_count", 0) >= 2) &&
                    abs(
                        (KvFacade.getLong(
                            "user_notify_show_time",
                            0L
                        ) - System.currentTimeMillis()).div(
                            1000 * 60 * 60 * 24
                        )
                    ) < 30

        // The prompt appears only while notifications are off and both time checks allow it.
        // Showing it records the current time; the count is not changed here.
        if (!notificationsEnabled && firstShow && !shownTwiceRecently) {
            KvFacade.putLong("user_notify_show_time", System.currentTimeMillis())
            notifyDialog = Dialog(requireContext())
            notifyDialog?.setContentView(R.layout.layout_notify_dialog)
            // The dialog is 50 dp narrower than the screen, with wrap-content height (-2), a
            // transparent window background and a 0.3 dim. It can only be closed through its two
            // buttons.
            notifyDialog?.window?.setLayout(DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(50f), -2)
            notifyDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            notifyDialog?.window?.setDimAmount(0.3f)
            cancelText = notifyDialog?.findViewById(R.id.tv_cancel)
            confirmText = notifyDialog?.findViewById(R.id.tv_confirm)
            cancelText?.setOnClickListener(DismissDialogClickListener(this))
            confirmText?.setOnClickListener(NotificationSettingsClickListener(this))
            notifyDialog?.setCancelable(false)
            notifyDialog?.show()
        }

        btnText?.setOnClickListener(ShakeRetryClickListener(this))
        btnText?.let { setTouchScale(it, targetView = it) }
        speakIcon?.setOnClickListener(SpeakClickListener(this))
        GlobalEventManager.getInstance().register(this, "native")
        presenter.loadShakeUsers()
    }

    /**
     * Closes the notification prompt if it is still showing once notifications are found enabled.
     */
    override fun onResume() {
        super.onResume()
        val dialog = notifyDialog
        if (dialog != null && dialog.isShowing && NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            notifyDialog?.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes the navigation bar down by the status bar height, for a layout drawn beneath the
        // status bar.
        val layoutParams = navView?.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.topMargin = StatusBarUtils.getStatusBarHeight(activity)
        layoutParams?.let { navView?.layoutParams = it }

        bubbleContainer?.visibility = View.GONE
        // Grows the bubble container from 0 to full size over 500 ms, pivoting at half the screen
        // width and one third of the screen height.
        val scaleAnimation = ScaleAnimation(
            0f,
            1f,
            0f,
            1f,
            DisplayUtils.getScreenWidth() / 2f,
            DisplayUtils.getScreenHeight() / 3f
        )
        scaleAnimation.duration = 500
        bubbleContainer?.startAnimation(scaleAnimation)
        bubbleContainer?.visibility = View.VISIBLE
    }

    /**
     * Swaps the shake panel and bubbles for the empty view, showing the given title.
     */
    override fun showMessage(title: String) {
        emptyView?.visibility = View.VISIBLE
        titleText?.text = title
        shakeView?.visibility = View.GONE
        bubbleContainer?.visibility = View.GONE
    }

    override fun getLayout(): Int {
        return R.layout.fragment_shake
    }

    override fun getHostFragment(): Fragment {
        return this
    }

    companion object {
        const val INIT_FLAG: Int = 0
    }
}
