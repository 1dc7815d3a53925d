package app.toolbar.demo

import android.content.Intent
import android.view.View
import app.launch.MkConfig
import com.talvetra.mk.bussiness.ui.MKWebActivity

/**
 * Opens a demo page's url in the configured web activity (MKWebActivity when none is set); a demo
 * without a url opens nothing.
 */
class DemoPageClickListener(private val adapter: DemoPageAdapter, private val page: DemoPageData) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (page.url.isEmpty()) return
        val intent = Intent(v.context, MkConfig.webActivityClass ?: MKWebActivity::class.java)
        intent.putExtra(MKWebActivity.PARAM_START_URL, page.url)
        v.context.startActivity(intent)
    }
}
