/*
 * Handles the end of the bubble container's spin. It lowers body speed, then walks the jbox2d body
 * list for the BubbleView whose userId matches. It hides that bubble's liziView, loads its avatar,
 * and posts callback 500 ms later under fragment.animTag.
 */
package app.shake.ui

import android.view.View
import android.view.animation.Animation
import app.tools.cache.CacheUtil
import app.executor.MainThreadHandler
import com.framework.module.common.media.image.loader.ImageLoader
import com.normelix.yo.ui.shake.YoShakeFragment
import com.normelix.yo.ui.shake.view.BubbleView
import org.jbox2d.dynamics.Body

class BubbleAnimationEndListener(
    private val fragment: YoShakeFragment,
    private val userId: String,
    private val callback: () -> Unit
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        fragment.bubbleContainer?.setBodySpeed(20)
        var b: Body? = fragment.bubbleContainer?.bodyList
        // 查找与目标用户对应的气泡刚体
        var id = ""
        // On a match the loop breaks with b still on that body. Otherwise b ends null and id stays
        // empty.
        while (b != null) {
            val view = b.userData
            if (view is BubbleView && view.userId == userId) {
                id = userId
                break
            }
            b = b.next
        }
        // If no bubble matched, nothing is shown and callback never runs.
        if (CacheUtil.isNotEmpty(id)) {
            (b?.userData as? BubbleView)?.apply {
                this.liziView.visibility = View.GONE
                this.imageUrl?.let { ImageLoader.load(it).into(this.avatarView) }
            }
            MainThreadHandler.postDelayed(fragment.animTag, InvokeRunnable(callback), 500)
        }
    }

    override fun onAnimationStart(animation: Animation?) {

    }

}
