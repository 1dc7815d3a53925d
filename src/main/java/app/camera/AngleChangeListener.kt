/*
 * Turns each face-analysis result for the avatar camera into on-screen guidance and capture
 * readiness. Every callback is posted to the fragment's lifecycleScope, so the view updates run on
 * the main thread and stop with the fragment's lifecycle. The checks run in a fixed priority
 * order, and the first one that fails sets the hint. Only a face that passes all of them on a
 * still device turns on the confirm state. The rotation indicator is updated on every call, while
 * the per-axis facing and rotation views are touched only when the frame qualified for capture.
 */
package app.camera

import androidx.lifecycle.lifecycleScope
import com.growingio.android.sdk.autoburry.VdsAgent
import com.talvetra.camera.YoRecordCameraHelper
import app.ixlato.util.hideView
import app.ixlato.util.showView
import kotlinx.coroutines.launch

internal class AngleChangeListener(
    private val fragment: com.normelix.yo.camera.AvatarCameraFragment
) : app.photo.listener.AngleListener {
    public override fun onAngleChanged(
        hasFace: Boolean,
        angles: FloatArray?,
        callback: app.photo.cv.AvatarCvInfo?,
        lowLight: Boolean
    ) {
        fragment.lifecycleScope.launch {
            // Set to 1 only when every face check passes; later it decides whether the per-axis
            // indicators are refreshed.
            var isCapture = 0
            if (hasFace) {
                // The safe calls mean a null callback fails all three face checks and falls
                // through to the low-light check.
                if (callback?.isCloseToScreen == true) {
                    (fragment.viewBinding as app.camera.binding.CameraMainBinding).hintText.text = "请稍微离远一点"
                    fragment.updateCaptureState()
                } else if (callback?.isOuterScreen == true) {
                    (fragment.viewBinding as app.camera.binding.CameraMainBinding).hintText.text = fragment.faceTipText
                    fragment.updateCaptureState()
                } else if (callback?.isFaceCover == true) {
                    (fragment.viewBinding as app.camera.binding.CameraMainBinding).hintText.text = "面部请移除面部可能的遮挡物"
                    fragment.updateCaptureState()
                } else if (lowLight) {
                    (fragment.viewBinding as app.camera.binding.CameraMainBinding).hintText.text = "当前光线较暗"
                    // Unlike the face problems above, low light and an unsteady device call
                    // updateCaptureState with false instead of its default argument.
                    fragment.updateCaptureState(false)
                } else {
                    isCapture = 1
                    if (YoRecordCameraHelper.isDeviceStill(angles)) {
                        (fragment.viewBinding as app.camera.binding.CameraMainBinding).thumbnailView.visibility = android.view.View.GONE
                        // A negative lastTimestamp counts as unset: the first still frame only
                        // records the time, and confirm is enabled from a later still frame on.
                        if (fragment.lastTimestamp < 0L) {
                            fragment.lastTimestamp = java.lang.System.currentTimeMillis()
                        } else {
                            fragment.setConfirmEnabled(true)
                        }
                        // Animating only when the size actually changes keeps repeated still
                        // frames from restarting the shrink animation.
                        if (fragment.currentCircleSize != com.normelix.yo.camera.AvatarCameraFragment.iconPadding) {
                            fragment.currentCircleSize = com.normelix.yo.camera.AvatarCameraFragment.iconPadding
                            fragment.animateCircleScale(com.normelix.yo.camera.AvatarCameraFragment.circleSizeSmall, com.normelix.yo.camera.AvatarCameraFragment.iconPadding)
                        }
                        val rightSide = (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraRightSide
                        rightSide.visibility = android.view.View.VISIBLE
                        VdsAgent.onSetViewVisibility(rightSide, android.view.View.VISIBLE)
                        (fragment.viewBinding as app.camera.binding.CameraMainBinding).hintText.text = "请继续保持，请确认选中此照片"
                        (fragment.viewBinding as app.camera.binding.CameraMainBinding).hintText.isSelected = true
                        (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraRotate.hideView()
                    } else {
                        (fragment.viewBinding as app.camera.binding.CameraMainBinding).hintText.text = "请保持正面面对屏幕"
                        fragment.updateCaptureState(false)
                    }
                }
            } else {
                (fragment.viewBinding as app.camera.binding.CameraMainBinding).hintText.text = fragment.faceTipText
                fragment.updateCaptureState()
            }
            // Angles are divided by three for the rotation indicator, e.g. 45 and -30 give 15 and
            // -10; without angles it resets to 0, 0.
            if (angles != null) {
                (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraRotate.updateRotation(angles[0].toInt() / 3, angles[1].toInt() / 3)
            } else {
                (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraRotate.updateRotation(0, 0)
            }
            // Frames that failed a check leave the per-axis indicators as they were.
            if (isCapture == 0) return@launch
            // On each axis, an absolute angle under 20 shows the facing icon and hides the
            // rotation view; otherwise the rotation view gets 90 minus the angle, e.g. 30 gives 60
            // and -30 gives 120. Null angles hide both facing icons.
            if (angles == null) {
                (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraFacex.hideView()
                (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraFacey.hideView()
            } else if (kotlin.math.abs(angles[0].toInt()) < 20.0f) {
                (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraFacex.showView()
                (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraRotatex.hideView()
            } else {
                (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraFacex.hideView()
                (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraRotatex.updateRotation((90 - angles[0].toInt()), 0)
            }
            // The y-axis step reads angles[1], so a null array ends here, after both facing icons
            // were hidden.
            if (angles == null) return@launch
            if (kotlin.math.abs(angles[1].toInt()) < 20.0f) {
                (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraFacey.showView()
                (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraRotatey.hideView()
                return@launch
            }
            (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraFacey.hideView()
            (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraRotatey.updateRotation(0, (90 - angles[1].toInt()))
        }
    }
}
