/*
 * Shows the shooting fragment in the activity's container after a 100 ms delay.
 */
package app.camera

import com.growingio.android.sdk.autoburry.VdsAgent

internal class ShootCameraInitCoroutine(
    private val activity: com.normelix.yo.camera.ShootCameraActivity,
    private val fragment: com.normelix.yo.camera.ShootCameraFragment
) {
    public suspend fun invokeSuspend() {
        kotlinx.coroutines.delay(100L)
        // The replace is built and committed on the main thread under fragmentTag, and the same
        // transaction is passed to the GrowingIO agent before commit. Commit schedules the change
        // instead of applying it at once.
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            val tag = activity.fragmentTag
            transaction.replace(com.normelix.yo.R.id.container, fragment, tag)
            VdsAgent.onFragmentTransactionReplace(transaction, com.normelix.yo.R.id.container, fragment, tag, transaction)
            transaction.commit()
        }
    }
}
