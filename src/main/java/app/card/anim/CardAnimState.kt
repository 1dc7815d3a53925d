/*
 * Holds the context, list and overlay container shared by card animation code, plus a fixed list
 * of six hex card colors.
 */
package app.card.anim

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * 卡片动画状态
 */
class CardAnimState(
        @JvmField var context: Context?,
        @JvmField var recyclerView: RecyclerView?,
        @JvmField var animView: FrameLayout?) {

    @JvmField var cardColors = arrayListOf("#D0BAFF", "#9EE2FF", "#FFD4A0", "#FFBABA", "#A5ECCA", "#ADC7FF")
}
