/*
 * Opens the avatar camera screen and hosts its capture fragment. start copies only the non-null
 * options into intent extras, and init reads them back with defaults, builds a front-camera
 * CameraOption and passes everything to a new AvatarCameraFragment through its arguments bundle.
 * The fragment replaces whatever is in R.id.container under fragmentTag. The back key is ignored
 * unless closing was enabled.
 */
package com.normelix.yo.camera

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.display.DisplayUtils
import app.mln.event.BaseBindingActivity
import app.ui.util.StatusBarUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.yo.R
import app.camera.binding.CameraTopBarBinding
import com.talvetra.camera.CameraOption

/**
 * 形象拍摄页
 */
class AvatarCameraActivity : BaseBindingActivity<ViewBinding>() {
    /**
     * Overwritten in init from the KEY_JUMP extra, which defaults to true when start was given
     * null.
     */
    var jumpEnabled = true
    /**
     * Overwritten in init from the KEY_CLOSE extra, which defaults to false, so back is blocked
     * unless a caller passed true.
     */
    var closeEnabled = true

    companion object {
        /**
         * 启动页
         * @param goto 跳转的页面
         * @param scene 场景
         * @param enableClose 是否可关闭
         * @param enableJump 是否可跳过
         * @param closeSelf 跳转时是否关闭当前页
         */
        fun start(
            context: Context,
            goto: String?,
            scene: String?,
            enableClose: Boolean?,
            enableJump: Boolean?,
            closeSelf: Boolean?,
        ) {
            // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK,
            // since that context has no task of its own.
            val intent = Intent(context, AvatarCameraActivity::class.java)
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // A null argument adds no extra, so init's defaults apply: jump true, close false,
            // closeSelf false, and no goto or scene.
            if (goto != null) {
                intent.putExtra(AvatarCameraFragment.KEY_GOTO, goto)
            }
            if (scene != null) {
                intent.putExtra(AvatarCameraFragment.KEY_SCENE, scene)
            }
            if (enableClose != null) {
                intent.putExtra(AvatarCameraFragment.KEY_CLOSE, enableClose)
            }
            if (enableJump != null) {
                intent.putExtra(AvatarCameraFragment.KEY_JUMP, enableJump)
            }
            if (closeSelf != null) {
                intent.putExtra(AvatarCameraFragment.KEY_CLOSE_SELF, closeSelf)
            }
            context.startActivity(intent)
        }
    }

    val fragmentTag = "tag_video_fragment"

    override fun getBridgeType(): String {
        return "AvatarCameraPage.native"
    }

    override fun init() {
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setTextDark(this, true)
        // These values are always written into the fragment bundle below, so the fragment's own
        // fallback defaults for the three booleans never apply on this path.
        jumpEnabled = intent.getBooleanExtra(AvatarCameraFragment.KEY_JUMP, true)
        closeEnabled = intent.getBooleanExtra(AvatarCameraFragment.KEY_CLOSE, false)
        val builder = CameraOption.Builder()
        builder.forceFrontCamera = true
        // The border and corner sizes are given in dp and converted to pixels, so they look the
        // same on every screen density.
        builder.cornerRadius = DisplayUtils.dip2px(20.0f)
        builder.borderWidth = DisplayUtils.dip2px(10.0f)
        builder.borderColor = -1
        val option = builder.build()
        val gotoPage = intent.getStringExtra(AvatarCameraFragment.KEY_GOTO)
        val scene = intent.getStringExtra(AvatarCameraFragment.KEY_SCENE)
        val closeSelf = intent.getBooleanExtra(AvatarCameraFragment.KEY_CLOSE_SELF, false)

        val fragment: Fragment = AvatarCameraFragment()
        val bundle = Bundle()
        bundle.putParcelable(AvatarCameraFragment.PARAM_CAMERA_OPTION, option)
        bundle.putString(AvatarCameraFragment.KEY_GOTO, gotoPage)
        bundle.putString(AvatarCameraFragment.KEY_SCENE, scene)
        bundle.putBoolean(AvatarCameraFragment.KEY_CLOSE, closeEnabled)
        bundle.putBoolean(AvatarCameraFragment.KEY_JUMP, jumpEnabled)
        bundle.putBoolean(AvatarCameraFragment.KEY_CLOSE_SELF, closeSelf)
        fragment.arguments = bundle

        val transaction = supportFragmentManager.beginTransaction()
        // Any fragment already in the container is replaced. Using a fixed tag lets the fragment
        // be looked up by that name later.
        transaction.replace(R.id.container, fragment, fragmentTag)
        // The same replace is reported to VdsAgent before the commit.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, fragment, fragmentTag, transaction)
        // This commit does not throw if the activity state has already been saved. The transaction
        // can be lost if the state is later restored.
        transaction.commitAllowingStateLoss()
    }

    override fun createBinding(): ViewBinding {
        // The activity's root view is the camera top bar layout. The fragment above needs that
        // layout to contain R.id.container.
        return CameraTopBarBinding.inflate(layoutInflater)
    }

    /**
     * When closeEnabled is false, the back press is consumed and the page stays open.
     */
    override fun onBackPressed() {
        if (closeEnabled) {
            super.onBackPressed()
        }
    }
}
