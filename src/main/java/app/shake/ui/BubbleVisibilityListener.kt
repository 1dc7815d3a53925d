/*
 * Makes the view visible when an animation starts and applies the target visibility when it ends.
 * It reports both changes to VdsAgent and removes the finished animator from fragment.animators.
 */
package app.shake.ui

import android.animation.Animator
import android.view.View
import app.mln.ui.helper.EmptyAnimatorListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.yo.ui.shake.YoShakeFragment

class BubbleVisibilityListener(val view: View,val visibility:Int,val fragment: YoShakeFragment):EmptyAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = visibility
        VdsAgent.onSetViewVisibility(view, visibility)
        if (fragment.animators.contains(animation)) {
            fragment.animators.remove(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(view, View.VISIBLE)
    }
}
