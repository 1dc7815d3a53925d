/*
 * Each run swaps one bubble's content. A random unprotected BubbleView fades and shrinks, and the
 * bubble hidden on the previous run (lastBubble) is refilled with the current user's background
 * and fades back in. The bubble stream then restarts and shakeIndex advances. All this state lives
 * on the fragment, so each run depends on what the last one left there.
 */
package app.shake.ui

import com.normelix.yo.ui.feed.data.FeedUser
import com.normelix.yo.ui.shake.YoShakeFragment
import com.normelix.yo.ui.shake.view.BubbleBaseView
import com.normelix.yo.ui.shake.view.BubbleView

/**
 * 气泡更新任务类
 * 负责气泡动画和数据更新逻辑
 */
class BubbleUpdateTask(private val users: List<FeedUser>, private val fragment: YoShakeFragment) : Runnable {
    override fun run() {
        // 重置摇一摇索引
        if (users.size == fragment.shakeIndex) {
            // The reset happens only on exact equality. With 5 users, an index of 5 becomes 0 and
            // this run shows users[0].
            fragment.shakeIndex = 0
        }
        
        // 提取气泡数据
        fragment.bubbleContainer?.bubbleHelper?.extractBubbles()
        
        // 从随机位置开始，找到一个不需要保护的气泡进行更新
        val bubbleCount = fragment.bubbleContainer?.childCount ?: 0
        if (bubbleCount > 0) {
            // The scan starts at a random index and only moves forward. Unprotected bubbles before
            // the start are never picked, and if every later child is protected or not a
            // BubbleView, nothing is swapped while shakeIndex still advances.
            var index = (0 until bubbleCount).random()
            while (index < bubbleCount) {
                val tmpView = fragment.bubbleContainer?.getChildAt(index) as BubbleBaseView
                if (tmpView.needProtected) {
                    index++
                    continue
                }
                // 播放气泡消失动画
                if (tmpView is BubbleView) {
                    fragment.playAnimators(
                        tmpView, 4,
                        fragment.createAnimator(tmpView, "alpha", 1.0f, 0.0f),
                        fragment.createAnimator(tmpView, "scaleX", 1.0f, 0.1f),
                        fragment.createAnimator(tmpView, "scaleY", 1.0f, 0.1f)
                    )
                    
                    // 更新当前气泡内容
                    fragment.lastBubble?.let { currentBubble ->
                        currentBubble.setImage(users[fragment.shakeIndex].avatarBgUrl)
                        
                        // 播放气泡出现动画
                        fragment.playAnimators(
                            currentBubble,
                            0,
                            fragment.createAnimator(currentBubble, "alpha", 0.0f, 1.0f),
                            fragment.createAnimator(currentBubble, "scaleX", 0.1f, 1.0f),
                            fragment.createAnimator(currentBubble, "scaleY", 0.1f, 1.0f)
                        )
                    }
                    
                    // 更新当前气泡引用
                    fragment.lastBubble = tmpView
                    // Only the first eligible bubble is swapped. The one just hidden is refilled
                    // and shown on the next run.
                    break
                }
                index++
            }
        }
        
        // 重新开始气泡流
        fragment.bubbleContainer?.startBubbleStream()
        
        // 更新索引
        fragment.shakeIndex++
    }
}
