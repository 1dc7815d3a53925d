/*
 * Shows or hides a loading indicator when the activity's showLoadingBar is set. It prefers a
 * MkConfig footer view added to the root and otherwise falls back to the progress stub.
 */
package app.web.view

import android.view.View
import app.core.mk.setup.databinding.LayoutProgressBinding
import app.launch.MkConfig
import app.ixlato.util.createConstrainedLayoutParams
import com.talvetra.mk.bussiness.ui.MKWebActivity

class ShowLoadingAction(val activity: MKWebActivity,val show:Boolean){
   fun run() {
        val pageViews = activity.pageViews?:return
        val binding = activity.binding

        if (activity.showLoadingBar) {

            if (pageViews.footerView == null) {
                val complain = MkConfig.footerViewFactory?.invoke()
                if (complain != null) {
                    val params = binding.root.createConstrainedLayoutParams()
                    binding.root.addView(complain, params)
                }
                // A null factory result is stored as well, so the factory is asked again on the
                // next call.
                pageViews.footerView = complain
            }

            if (pageViews.footerView != null) {
                pageViews.footerView?.visibility = if (show) View.VISIBLE else View.GONE

            } else if (show) {
                if (pageViews.pageState == null) {
                    // The stub is inflated once and cached, because a stub cannot be inflated
                    // twice.
                    pageViews.pageState = LayoutProgressBinding.bind(binding.progressStub.inflate())
                }

                pageViews.pageState?.root?.visibility = View.VISIBLE
            } else {
                pageViews.pageState?.root?.visibility = View.GONE
            }
        }
    }
}
