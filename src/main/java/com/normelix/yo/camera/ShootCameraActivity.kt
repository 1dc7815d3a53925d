package com.normelix.yo.camera

import android.Manifest
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.camera.ShootPermissionCallback
import app.core.util.CoreUtil
import com.normelix.yo.R

/**
 * Shoot page opened by the goto "goto_shoot_camera": once the camera permission is granted,
 * ShootPermissionCallback places a ShootCameraFragment in R.id.container; a denial closes the page.
 */
class ShootCameraActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_INT: Int = 0
    }

    @JvmField
    var viewBinding: ViewBinding? = null

    @JvmField
    val fragmentTag: String = "ShootCameraFragment"

    @JvmField
    var cameraFragment: ShootCameraFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.container
        setContentView(container)
        val gotoPage = intent.getStringExtra("param_goto")
        val fromPage = intent.getStringExtra("param_from_page")
        CoreUtil.requestPermissions(
            this, resources.getString(R.string.permission_take_photo),
            ShootPermissionCallback(this, gotoPage, fromPage, savedInstanceState == null),
            Manifest.permission.CAMERA
        )
    }
}
