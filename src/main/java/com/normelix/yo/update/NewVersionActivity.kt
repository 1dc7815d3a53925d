/*
 * Reads a download URL and a description from the launching intent and shows them in a
 * non-cancelable CommonPicDialog. The window is made edge-to-edge with a transparent status bar
 * first. If either extra is missing or empty, the activity finishes before any dialog is built.
 * Confirm gets a DownloadApkAction for this activity, and cancel finishes it.
 */
package com.normelix.yo.update

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.dialog.DownloadApkAction
import app.startup.dialog.showSafely

class NewVersionActivity : AppCompatActivity() {

    var downloadUrl: String = ""
    private var description: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            val version = Build.VERSION.SDK_INT

            // 设置状态栏透明
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // statusBarColor only takes effect with this flag; LAYOUT_FULLSCREEN lets content draw
            // under the status bar.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT

            // 9.0上添加使用刘海区
            if (version >= Build.VERSION_CODES.P) {
                // Assigning attributes back is what makes the window apply the new cutout mode.
                val params = attributes
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                this.attributes = params
            }
        }

        // 8.0 上不设置屏幕方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // A missing extra becomes empty here, so one isEmpty test below covers both cases.
        downloadUrl = intent.getStringExtra("download_url").orEmpty()
        description = intent.getStringExtra("desc")
        // 没有下载链接或描述，直接退出
        if (downloadUrl.isEmpty() || description.isNullOrEmpty()) {
            finish()
            return
        }
        val dialog = CommonPicDialog()
        dialog.title = "应用升级"
        // Cannot be null here, because the guard above returned on null or empty.
        dialog.content = description!!
        dialog.confirmText = "升级"
        dialog.cancelText = "取消"
        dialog.showIcon = false
        // Back and outside taps are ignored, so the user answers through the buttons.
        dialog.cancelable = false

        // Downloads and installs the APK (opening the link if that fails), then closes the activity.
        dialog.onConfirmClick = DownloadApkAction(this)
        dialog.onCancelClick = { finish() }
        dialog.showSafely(supportFragmentManager, "update")
    }
}
