/*
 * Holds a card view inflated from layout_card_anim with no parent, plus its rotation, width and
 * height, all starting at zero.
 */
package app.feed.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.normelix.yo.R

class CardAnimator(context: Context) {
    @JvmField var cardView: View = LayoutInflater.from(context).inflate(R.layout.layout_card_anim, null)
    @JvmField var rotation: Float = 0f
    @JvmField var viewWidth = 0
    @JvmField var viewHeight = 0
}
