package app.camera

import android.view.View
import app.camera.binding.CameraGalleryBinding
import com.normelix.yo.camera.ShootCameraFragment
import kotlin.jvm.internal.Lambda

/**
 * Flips cameraFacing between 1 and 0 and ignores the Int argument. ivSize is VISIBLE (0) only
 * after switching to 0 and GONE (8) otherwise.
 */
class ToggleVisibilityAction(val camera:ShootCameraFragment) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(value: Int) {
        val cameraFacing = camera.cameraFacing
        if (cameraFacing == 1) {
            (camera.getViewBinding() as CameraGalleryBinding).ivSize.visibility = View.VISIBLE
            camera.cameraFacing = 0
         } else {
            val torchState = camera.torchState
            // When torchState is 1, toggleTorch runs before cameraFacing becomes 1.
            if (torchState == 1) {
                camera.toggleTorch()
             }
            (camera.getViewBinding() as CameraGalleryBinding).ivSize.visibility = View.GONE
            camera.cameraFacing = 1
         }
     }
}
