package app.feed.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.normelix.yo.R

class CardAnimator(context: Context) {
    /**
     * Inflated with no parent, so the root's layout_ attributes are not applied.
     */
    var cardView: View = LayoutInflater.from(context).inflate(R.layout.layout_card_anim, null)
    var rotation: Float = 0f
    var cardWidth = 0
    var cardHeight = 0
}
