/*
 * Animation listener that, when an animation ends, removes every child of the shared overlay
 * container and hides it, reporting the change to VdsAgent; start and repeat do nothing.
 */
package app.card.anim

import android.view.animation.Animation
import com.growingio.android.sdk.autoburry.VdsAgent
import android.view.View

/**
 * 动画监听器
 */
class CardAnimationListener(private val controls: CardAnimState) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // Both steps are skipped when animView is null.
        controls.animView?.removeAllViews()
        controls.animView?.let {
            it.visibility = View.GONE
            VdsAgent.onSetViewVisibility(it, View.GONE)
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
