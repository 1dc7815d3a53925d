/*
 * Applies the camera-permission outcome to the avatar camera fragment. The flag is stored as
 * cameraReady first; when it is false nothing else changes. When it is true, the preview and hint
 * views are set up for capture, and the camera is started with an AngleChangeListener installed as
 * pendingConfig.
 */
package app.camera

import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent

internal class AvatarPermissionCoroutine(
    private val fragment: com.normelix.yo.camera.AvatarCameraFragment,
    private val visible: Boolean
) {
    public fun invokeSuspend() {
        fragment.cameraReady = visible
        if (fragment.cameraReady) {
            (fragment.viewBinding as app.camera.binding.CameraMainBinding).shootButton.text = if (fragment.cameraReady) "就这样" else "开启摄像头"
            (fragment.viewBinding as app.camera.binding.CameraMainBinding).hintText.text = fragment.faceTipText
            fragment.setPreviewVisible(true)
            (fragment.viewBinding as app.camera.binding.CameraMainBinding).hintText.setTextColor(fragment.getResources().getColor(com.normelix.yo.R.color.white))
            (fragment.viewBinding as app.camera.binding.CameraMainBinding).hintText.setBackground(fragment.getResources().getDrawable(com.normelix.yo.R.drawable.selector_bg_tip_avatar))
            (fragment.viewBinding as app.camera.binding.CameraMainBinding).durationText.text = "生成属于你的AI形象"
            val hintText: TextView = (fragment.viewBinding as app.camera.binding.CameraMainBinding).hintText
            hintText.visibility = android.view.View.VISIBLE
            VdsAgent.onSetViewVisibility(hintText, android.view.View.VISIBLE)
            // Confirm starts disabled; AngleChangeListener enables it once it has seen a still
            // face that passes its checks.
            fragment.setConfirmEnabled(false)
            // The camera starts only when the host activity is an AppCompatActivity and cameraHelper exists.
            // Otherwise the preview UI is shown with no camera running.
            if (fragment.activity as? androidx.appcompat.app.AppCompatActivity != null) {
                val cameraHelper = fragment.cameraHelper
                if (cameraHelper != null) {
                    cameraHelper.initCamera()
                    // Each call creates a fresh AngleChangeListener bound to this fragment and
                    // replaces whatever pendingConfig held before.
                    cameraHelper.pendingConfig = AngleChangeListener(fragment)
                    cameraHelper.startCamera()
                }
            }
        }
    }
}
