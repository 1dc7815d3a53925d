/*
 * Switches an MKWebActivity to its error view when the failed URL is an .html or .js resource. The
 * empty-layout stub is inflated once and cached in pageViews.pageModel. An optional footer view
 * from MkConfig is inserted at the top of its container. The WebView and content frame are then
 * hidden and webContainer is shown. Nothing happens when pageViews is null.
 */
package app.web.view

import android.view.View
import android.widget.LinearLayout
import app.launch.MkConfig
import app.ixlato.util.createConstrainedLayoutParams
import app.context.AppContext
import app.toolbar.demo.ErrorRetryListener
import app.core.mk.setup.databinding.LayoutEmptyBinding
import com.talvetra.mk.bussiness.ui.MKWebActivity

class ShowErrorAction(val activity: MKWebActivity, val errorUrl:String){
    fun run() {
        val pageViews = activity.pageViews?:return
        val binding = activity.binding
        // A failure on any other URL leaves visibility untouched.
        if (errorUrl.endsWith(".html") || errorUrl.endsWith(".js")) {
            // The error layout is built only while no content view is set; later calls just toggle
            // visibility again.
            if (pageViews.contentView == null) {
                if (pageViews.pageModel == null) {
                    // A ViewStub can be inflated only once, so the binding is cached for reuse.
                    pageViews.pageModel = LayoutEmptyBinding.bind(binding.errorStub.inflate())
                    pageViews.pageModel!!.back.setOnClickListener(ErrorRetryListener(activity))
                }

                if (activity.isTransparentStatusBar()) {
                    val container = pageViews.pageModel?.container
                    if (container != null) {
                        container.fitsSystemWindows = false

                        val params = container.layoutParams as? LinearLayout.LayoutParams
                        if (params != null) {
                            // 100dp converted to pixels, 0 when the display metrics are unavailable
                            val scale = AppContext.context!!.resources?.displayMetrics?.density
                            // The value is rounded to the nearest pixel: a density of 2.75 gives
                            // 275 + 0.5 = 275.5, which truncates to 275.
                            val toolBarHeight = if (scale != null) (100 * scale + 0.5f).toInt() else 0
                            params.setMargins(0, toolBarHeight, 0, 0)
                        }
                    }
                }

                if (pageViews.contentView == null) {
                    val complain = MkConfig.footerViewFactory?.invoke()
                    pageViews.contentView = complain

                    if (complain != null) {
                        pageViews.pageModel?.container?.let { container ->
                            val params = container.createConstrainedLayoutParams()
                            container.addView(complain, 0, params)
                        }
                    }
                }

                // When a factory view was inserted, the default icon and title are hidden.
                if (pageViews.contentView != null) {
                    pageViews.pageModel?.icon?.visibility = View.GONE
                    pageViews.pageModel?.title?.visibility = View.GONE
                }

                pageViews.pageModel?.title?.text = "Oops! 出错了"
            }

            activity.webView?.visibility = View.GONE
            binding.contentFrame.visibility = View.GONE
            binding.webContainer.visibility = View.VISIBLE
        }
    }


}
