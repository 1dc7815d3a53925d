/*
 * Callable action that hides the fragment's animContainer when present and reports the change to
 * VdsAgent.
 */
package app.feed.card

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.yo.ui.feed.view.YoFeedListFragment

class HideOverlayAction(private val fragment: YoFeedListFragment) : () -> Unit {
    override fun invoke() {
        fragment.animContainer?.let {
            it.visibility = View.GONE
            VdsAgent.onSetViewVisibility(it, View.GONE)
        }
    }
}
