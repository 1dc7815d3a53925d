package com.normelix.yo.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.camera.ShootPermissionCallback
import app.camera.binding.CameraPreviewBinding
import app.core.util.CoreUtil
import app.main.core.camera.util.GotoHelper
import com.normelix.yo.R

/**
 * Shoot page opened by the goto "goto_shoot_camera": once the camera permission is granted,
 * ShootPermissionCallback places a ShootCameraFragment in R.id.container; a denial closes the page.
 * A finished crop of the shot hands the cropped picture to the page's goto and closes the page.
 */
class ShootCameraActivity : AppCompatActivity() {

    @JvmField
    var viewBinding: ViewBinding? = null

    @JvmField
    val fragmentTag: String = "ShootCameraFragment"

    @JvmField
    var cameraFragment: ShootCameraFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment goes into the content layout (R.id.container) of the preview binding.
        val root = ConstraintLayout(this)
        val content = ConstraintLayout(this)
        content.id = R.id.container
        root.addView(content, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        viewBinding = CameraPreviewBinding(root, content)
        setContentView(root)
        val gotoPage = intent.getStringExtra("param_goto")
        val fromPage = intent.getStringExtra("param_from_page")
        CoreUtil.requestPermissions(
            this, resources.getString(R.string.permission_take_photo),
            ShootPermissionCallback(this, gotoPage, fromPage, savedInstanceState == null),
            Manifest.permission.CAMERA
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PhotoSelectCropActivity.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            GotoHelper.applyGotoResult(this, cameraFragment?.gotoPage, PhotoSelectCropActivity.getCropPaths(data))
            finish()
        }
    }
}
