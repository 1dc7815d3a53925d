/*
 * Forwards each detected shake as shake(true), whereas retries pass false.
 */
package app.shake.ui

import app.shake.sensor.ShakeDetector
import com.normelix.yo.ui.shake.YoShakeFragment

class ShakeTriggerListener(private val fragment: YoShakeFragment) : ShakeDetector.ShakeListener {


    override fun onShake() {
        fragment.shake(true)
    }

}
