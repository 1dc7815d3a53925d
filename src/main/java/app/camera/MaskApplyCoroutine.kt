/*
 * Hands a newly chosen mask to the camera helper and, when its engine is ready, to the engine as
 * well.
 */
package app.camera

import app.proto.CancellableTask

internal class MaskApplyCoroutine(
    private val fragment: com.normelix.yo.camera.AvatarCameraFragment,
    private val mask: com.talvetra.camera.data.MomentMaskModel
) {
    public fun invokeSuspend() {
        val cameraHelper = fragment.cameraHelper
        if (cameraHelper != null) {
            val nextMask = mask.maskModel
            // A null or unchanged mask is ignored. The helper's maskModel is updated even when the
            // engine or its handler is absent, so a later call with the same mask will not push it
            // again.
            if (nextMask != null && nextMask != cameraHelper.maskModel) {
                cameraHelper.maskModel = nextMask
                val cameraEngine = cameraHelper.observer
                if (cameraEngine != null) {
                    // the mask is only pushed to the engine once its mask handler exists
                    if ((cameraEngine as CancellableTask).maskHandler != null) {
                        cameraEngine.applyMask(nextMask, true)
                    }
                }
            }
        }
    }
}
