package app.toolbar.demo

import android.view.View
import com.talvetra.mk.bussiness.ui.MKWebActivity

/** The error page's button: hides the error view, shows the web view again and reloads the page. */
class ErrorRetryListener(private val activity: MKWebActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.pageViews?.pageModel?.root?.visibility = View.GONE
        activity.webView?.visibility = View.VISIBLE
        activity.doRefresh()
    }
}
