/*
 * Runs the avatar capture screen inside the camera activity. setupViews reads the CameraOption and
 * navigation flags from the arguments, draws a ring bitmap for the capture button and wires the
 * click listeners. It also attaches observers to AvatarCameraViewModel's LiveData and binds a
 * YoRecordCameraHelper to the surface view and the fragment lifecycle. The remaining methods
 * switch the preview, rotate buttons, confirm button and circle scale, and handleScheme moves on
 * to the next page. Every view helper casts viewBinding to CameraMainBinding, so they can only run
 * after createViewBinding has built that layout.
 */
package com.normelix.yo.camera

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.toast.ToastHelper
import app.routing.GotoRequest.GotoExecutor
import app.context.AppContext
import app.display.DisplayUtils
import app.ui.util.StatusBarUtils
import app.core.util.CoreUtil
import com.galravan.mdlog.MDLog
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.normelix.yo.R
import camera.avatar.AvatarCameraViewModel
import camera.avatar.LoadAvatarCoroutine
import app.camera.CameraStateCallback
import app.camera.CloseClickListener
import app.camera.DelayedSurfaceCoroutine
import app.camera.MaskModelCallback
import app.camera.PermissionResultCallback
import app.camera.SamplesCallback
import app.camera.SaveAvatarClickListener
import app.camera.SkipClickListener
import app.camera.UploadResultCallback
import app.camera.binding.CameraMainBinding
import com.normelix.yo.view.LoadingDialog
import com.talvetra.camera.CameraOption
import com.talvetra.camera.YoRecordCameraHelper
import com.ralrarix.mln.kit.wrapper_mln.fundamental.BaseVBFragment
import app.ixlato.util.dpToPx
import app.ixlato.util.hideView
import app.ixlato.util.showView
import app.ui.mask.FilterPresets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AvatarCameraFragment : BaseVBFragment<ViewBinding>() {

    /**
     * The view model is resolved on first access, which happens in setupViews when it launches the
     * avatar load.
     */
    val viewModel : AvatarCameraViewModel by lazy {
        getViewModel(AvatarCameraViewModel::class.java) as AvatarCameraViewModel
    }

    /**
     * Camera control
     */
    @JvmField
    var cameraHelper: YoRecordCameraHelper? = null

    @JvmField
    var gotoPage: String? = null
    @JvmField
    var sceneName: String? = null
    var closeEnabled = false
    var jumpEnabled = true
    var closeSelf = false

    /**
     * Uses -1 as its reset value; updateCaptureState sets it back to -1.
     */
    var lastTimestamp = -1.toLong()

    @JvmField
    var cameraReady = false

    val faceTipText = "请保持面部在屏幕中心"

    companion object {
        const val KEY_GOTO: String = "param_goto"
        const val KEY_SCENE: String = "param_scene"
        const val KEY_JUMP: String = "param_jump"
        const val KEY_CLOSE: String = "param_close"
        const val KEY_CLOSE_SELF: String = "param_close_self"
        const val PARAM_CAMERA_OPTION = "camera_option"

        /**
         * This is 22.5dp in pixels. It is used both as the padding of the capture ring and as the
         * starting value of currentCircleSize.
         */
        val iconPadding: Int = 22.5f.dpToPx()

        val circleSizeSmall: Int = 37.5f.dpToPx()

        /**
         * Computed once, when the companion object is first used, from the screen height minus
         * iconPadding. It is shared by every instance of the fragment.
         */
        var previewSize: Int = (DisplayUtils.getScreenHeight() - iconPadding)

    }

    /**
     * Starts at iconPadding. The first updateCaptureState call switches it to circleSizeSmall,
     * which triggers a single scale animation.
     */
    var currentCircleSize: Int = iconPadding

    /**
     * This empty option is replaced in setupViews by the one passed in the arguments.
     */
    var cameraOption: CameraOption = CameraOption.Builder().build()

    @JvmField
    var loadingDialog: LoadingDialog? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return CameraMainBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        val viewBinding = this.viewBinding as CameraMainBinding
        viewBinding.bottomBar.run {
            // The top padding equals the status bar height, because the host activity makes the
            // status bar transparent and content draws under it.
            val statusHeight = StatusBarUtils.getStatusBarHeight(activity)
            setPadding(0, statusHeight, 0, 0)
        }
        val cameraOption: CameraOption? = arguments?.getParcelable(PARAM_CAMERA_OPTION)
        // Without a CameraOption, only a toast is shown and setup stops here. No listeners,
        // observers or camera helper are created.
        if (cameraOption != null) {
            this.cameraOption = cameraOption
        } else {
            ToastHelper.postText("拍摄器初始化失败", Toast.LENGTH_SHORT)
            return
        }

        // 处理全面屏手机适配
        val displayMetrics = AppContext.context.resources.displayMetrics
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels
        // The aspect ratio is height divided by width. For example, 1080x2340 gives about 2.17 and
        // keeps both time texts, while 1200x1920 gives 1.6 and hides them. A height of zero or
        // less falls back to 1.0, which also hides them.
        val ratio = if (heightPixels <= 0) 1.0f else heightPixels.toFloat() / widthPixels
        if (ratio < 1.6612) {
            viewBinding.durationText.visibility = View.GONE
            VdsAgent.onSetViewVisibility(viewBinding.durationText, View.GONE)
            viewBinding.timeText.visibility = View.GONE
            VdsAgent.onSetViewVisibility(viewBinding.timeText, View.GONE)
        }
        MDLog.i("aspectRatio=", ratio.toString())
        // The preview starts hidden: the container and surface are INVISIBLE and the more icon is
        // shown.
        setPreviewVisible(false)

        // The avatar load starts here; its results reach the observers that are attached further
        // down.
        viewModel.launchRequest(false, LoadAvatarCoroutine(viewModel, null))

        viewBinding.shootButton.setOnClickListener(SaveAvatarClickListener(this))

        viewBinding.statusText.setOnClickListener(SkipClickListener(this))

        // Half of the square's side is used as the corner radius, so the rounded rectangle becomes
        // a circle of diameter previewSize.
        val cornerRadius = previewSize / 2

        val transparentColor = DisplayUtils.getColor(R.color.transparent)
        val borderWidth = 6f.dpToPx()
        val borderColor = DisplayUtils.getColor(R.color.avatar_camera_border_color)
        val sizePx = previewSize

        val background = GradientDrawable().apply {
            setColor(transparentColor)
            shape = GradientDrawable.RECTANGLE
            setCornerRadius(cornerRadius.toFloat())
            if (borderWidth > 0) {
                setStroke(borderWidth, borderColor)
            }
            if (sizePx > 0) {
                setSize(sizePx, sizePx)
            }
        }
        // background is a GradientDrawable, so the BitmapDrawable cast yields null. The drawable
        // is then painted onto a new ARGB_8888 bitmap at its intrinsic size, which setSize made
        // previewSize by previewSize, or sizePx if that size is not positive.
        val bitmap = (background as? BitmapDrawable)?.bitmap ?: Bitmap.createBitmap(
            if (background.intrinsicWidth > 0) background.intrinsicWidth else sizePx,
            if (background.intrinsicHeight > 0) background.intrinsicHeight else sizePx,
            Bitmap.Config.ARGB_8888
        ).also {
            val canvas = Canvas(it)
            background.setBounds(0, 0, canvas.width, canvas.height)
            background.draw(canvas)
        }
        viewBinding.avatarCameraRotate.setRotateBitmap(bitmap)
        viewBinding.avatarCameraRotate.padding = iconPadding
        viewBinding.avatarCameraRotatex.setRotateBitmap(BitmapFactory.decodeResource(resources, R.mipmap.icon_shoot_rotate_x))
        viewBinding.avatarCameraRotatey.setRotateBitmap(BitmapFactory.decodeResource(resources, R.mipmap.icon_shoot_rotate_y))

        // KEY_JUMP falls back to false here, unlike the activity's default of true. The activity
        // always writes the key, so the fallback only applies to other callers.
        val arguments = arguments
        if (arguments != null) {
            gotoPage = arguments.getString(AvatarCameraFragment.KEY_GOTO)
            sceneName = arguments.getString(AvatarCameraFragment.KEY_SCENE)
            closeEnabled = arguments.getBoolean(AvatarCameraFragment.KEY_CLOSE, false)
            jumpEnabled = arguments.getBoolean(AvatarCameraFragment.KEY_JUMP, false)
            closeSelf = arguments.getBoolean(AvatarCameraFragment.KEY_CLOSE_SELF, false)
        }

        // Each callback receives this fragment, and the observers are tied to the fragment's own
        // lifecycle.
        viewModel.maskModels.observe(this, MaskModelCallback(this))
        viewModel.scenes.observe(this, UploadResultCallback(this))
        viewModel.samples.observe(this, SamplesCallback(this))
        viewModel.events.observe(this, CameraStateCallback(this))


        // When skipping is not allowed, the skip text is removed from the layout.
        if (!jumpEnabled) {
            viewBinding.statusText.visibility = View.GONE
            VdsAgent.onSetViewVisibility(viewBinding.statusText, View.GONE)
        }

        // The close icon is shown and wired only when closing is enabled; otherwise it keeps the
        // visibility set in the layout.
        if (closeEnabled) {
            viewBinding.closeIcon.visibility = View.VISIBLE
            viewBinding.closeIcon.setOnClickListener(CloseClickListener(this))
        }

        // The camera helper is created only when the host is an AppCompatActivity; otherwise
        // cameraHelper stays null.
        val cameraHost = if (activity is AppCompatActivity) (activity as AppCompatActivity?) else null
        if (cameraHost != null) {
            cameraHelper = YoRecordCameraHelper(
                cameraHost,
                this.cameraOption,
                viewBinding.avatarCameraSurface,
                lifecycle,
                true
            )
        }

        val hasCameraPermission = FilterPresets.hasPermission(
            activity,
            Manifest.permission.CAMERA
        )
        // When the permission check passes, the permission request still goes through CoreUtil
        // with PermissionResultCallback. The surface format is then set and the delayed surface
        // coroutine is started. When the check fails, only the divider is hidden.
        if (hasCameraPermission) {
            requestCameraPermission()
            // 初始化摄像头设置
            viewBinding.avatarCameraSurface.holder?.setFormat(PixelFormat.TRANSPARENT)

            // The coroutine runs on the IO dispatcher within lifecycleScope, so it is cancelled
            // when the fragment's lifecycle is destroyed.
            lifecycleScope.launch(Dispatchers.IO) { DelayedSurfaceCoroutine(this@AvatarCameraFragment).invokeSuspend() }
        } else {
            viewBinding.divider.visibility = View.GONE
            VdsAgent.onSetViewVisibility(viewBinding.divider, View.GONE)
        }

        AbstractGrowingIO.getInstance().track("login_image_pv")
    }

    /**
     * 请求摄像头权限
     */
    fun requestCameraPermission() {
        // The prompt text comes from R.string.permission_take_photo, and the result is delivered
        // to PermissionResultCallback.
        CoreUtil.requestPermissions(activity, resources.getString(R.string.permission_take_photo),
            PermissionResultCallback(this), Manifest.permission.CAMERA)
    }

    /**
     * 处理跳转
     */
    fun handleScheme(scheme: String?) {
        // A null scheme does nothing. If closeSelf is set, the activity is finished first, and the
        // goto still runs with that activity.
        scheme ?: return
        if (closeSelf) {
            activity?.finish()
        }
        GotoExecutor(scheme, activity).execute()
    }

    /**
     * 恢复拍摄相关按钮状态
     */
    fun updateCaptureState(recovery: Boolean = true) {
        // recovery true shows the thumbnail and hides the rotate, flash and beauty buttons; false
        // does the opposite, except that flash and beauty stay as they were. After that, both
        // paths reset the same state.
        val viewBinding = this.viewBinding as CameraMainBinding
        if (recovery) {
            viewBinding.thumbnailView.visibility = View.VISIBLE
            setRotateButtonsVisible(false)
        } else {
            viewBinding.thumbnailView.visibility = View.GONE
            setRotateButtonsVisible(true)
        }

        val recordButton = viewBinding.avatarCameraRotate
        recordButton.showView()
        lastTimestamp = -1
        // The size is set only once. On the first call, 22.5dp is compared with 37.5dp, they
        // differ, and the circle animates; later calls skip this block.
        if (currentCircleSize != circleSizeSmall){
            currentCircleSize = circleSizeSmall
            this.animateCircleScale(iconPadding, currentCircleSize)
        }
        viewBinding.avatarCameraRightSide.visibility = View.GONE
        VdsAgent.onSetViewVisibility(viewBinding.avatarCameraRightSide, View.GONE)
        viewBinding.hintText.isSelected = false

        // The confirm button is disabled and removed from the layout each time the capture state
        // is reset.
        setConfirmEnabled(false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 设置旋转按钮的显示隐藏
     */
    fun setRotateButtonsVisible(show: Boolean) {
        val viewBinding = this.viewBinding as CameraMainBinding
        if (show){
            viewBinding.avatarCameraRotatex.showView()
            viewBinding.avatarCameraRotatey.showView()
        }else{
            viewBinding.avatarCameraRotatex.hideView()
            viewBinding.avatarCameraRotatey.hideView()
            viewBinding.flashIcon.hideView()
            viewBinding.beautyIcon.hideView()
        }
    }

    fun setConfirmEnabled(enabled: Boolean) {
        (viewBinding as CameraMainBinding).run {
            shootButton.isEnabled = enabled
            // A disabled confirm button is set to GONE rather than only greyed out, so it also
            // stops taking space in the layout.
            val visibility = if (enabled) View.VISIBLE else View.GONE
            shootButton.visibility = visibility
            VdsAgent.onSetViewVisibility(shootButton, visibility)
        }
    }

    /**
     * 圆圈缩放动画
     */
    fun animateCircleScale(old: Int, new: Int) {
        val viewBinding = this.viewBinding as CameraMainBinding
        // A growing size shrinks the container from 1 to 0.9, and any other change grows it from
        // 0.9 to 1. The call from updateCaptureState passes 22.5dp then 37.5dp, so it shrinks.
        val radio = if (new > old) {
            arrayOf(1f, 0.9f)
        } else {
            arrayOf(0.9f, 1f)
        }

        viewBinding.cameraContainer.clearAnimation()

        val scaleSet = AnimatorSet()
        // The three equal keyframes hold the start scale for the first two-thirds of the
        // interpolated progress, so the scale changes only near the end of the 300 ms.
        val animX1 = ObjectAnimator.ofFloat(
            viewBinding.cameraContainer, View.SCALE_X,
            radio[0], radio[0], radio[0], radio[1]
        )
        val animY1 = ObjectAnimator.ofFloat(
            viewBinding.cameraContainer, View.SCALE_Y,
            radio[0], radio[0], radio[0], radio[1]
        )
        scaleSet.duration = 300
        scaleSet.interpolator = DecelerateInterpolator()
        scaleSet.playTogether(animX1, animY1)
        scaleSet.start()
    }

    fun setPreviewVisible(visible: Boolean) {
        val viewBinding = this.viewBinding as CameraMainBinding
        // Showing the preview hides the more icon. Hiding uses INVISIBLE, so the preview and
        // surface keep their layout space.
        if (visible) {
            viewBinding.moreIcon.visibility = View.GONE
            viewBinding.previewContainer.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(viewBinding.previewContainer, View.VISIBLE)
            viewBinding.avatarCameraSurface.visibility = View.VISIBLE
        } else {
            viewBinding.moreIcon.visibility = View.VISIBLE
            viewBinding.previewContainer.visibility = View.INVISIBLE
            VdsAgent.onSetViewVisibility(viewBinding.previewContainer, View.INVISIBLE)
            viewBinding.avatarCameraSurface.visibility = View.INVISIBLE
        }
    }
}
