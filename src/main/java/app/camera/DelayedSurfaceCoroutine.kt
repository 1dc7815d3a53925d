/*
 * Waits 700 ms, then on the main thread hides the divider and sets the preview surface's pixel
 * format to PixelFormat.UNKNOWN.
 */
package app.camera

import com.growingio.android.sdk.autoburry.VdsAgent

internal class DelayedSurfaceCoroutine(
    private val fragment: com.normelix.yo.camera.AvatarCameraFragment
) {
    public suspend fun invokeSuspend() {
        kotlinx.coroutines.delay(700L)
        // The delay runs in the caller's context; only the view changes are switched to
        // Dispatchers.Main, where view access belongs.
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            val divider = (fragment.viewBinding as app.camera.binding.CameraMainBinding).divider
            divider.visibility = android.view.View.GONE
            VdsAgent.onSetViewVisibility(divider, android.view.View.GONE)
            (fragment.viewBinding as app.camera.binding.CameraMainBinding).avatarCameraSurface.holder?.setFormat(android.graphics.PixelFormat.UNKNOWN)
        }
    }
}
