/*
 * Handles a shake outcome. When oberFlow is true, it only releases the DnsConfig bean. Otherwise
 * it stops the shake timer, speeds up the bubble bodies, and spins the container. When the spin
 * ends, BubbleAnimationEndListener reveals the user's bubble and then runs OpenMatchCardAction.
 */
package app.shake.ui

import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.bean.container.BeanContainer
import app.net.DnsConfig
import com.normelix.yo.ui.shake.YoShakeFragment
import kotlin.jvm.internal.Ref

class ShakeResultCallback(
    private val fragment: YoShakeFragment,
    private val userId: Ref.ObjectRef<String>,
    private val isShake: Boolean
) : (Boolean) -> Unit {

    override fun invoke(oberFlow: Boolean) {
        if (oberFlow) {
            BeanContainer.getBean(DnsConfig::class.java).release()
        } else {
            // Without a context, nothing else happens, not even cancelling the timer.
            val context = fragment.context ?: return
            val activityAction = OpenMatchCardAction(fragment, context, userId, isShake)
            fragment.cancelShakeTimer()
            fragment.bubbleContainer?.setBodySpeed(2000)
            RotateAnimation(
                0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 500
                // A repeatCount of 1 plays the 500 ms turn twice, so the end listener fires after
                // about one second.
                repeatCount = 1
                interpolator = LinearInterpolator()
                startOffset = 0
                setAnimationListener(BubbleAnimationEndListener(fragment, userId.element, activityAction))
                fragment.bubbleContainer?.startAnimation(this)
            }
        }
    }

}
