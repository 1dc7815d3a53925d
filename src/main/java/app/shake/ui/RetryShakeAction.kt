/*
 * Shakes again, passing false, but only when the presenter already holds shake info.
 */
package app.shake.ui

import com.normelix.yo.ui.shake.YoShakeFragment

class RetryShakeAction(val fragment:YoShakeFragment) : () -> Unit {
    override fun invoke() {
        fragment.apply {
            if (presenter.shakeInfo != null) {
                // 再摇一次
                shake(false)
            }
        }
    }

}
