/*
 * Shows a single web page in a WebView. launch puts the URL in an intent extra, and onCreate reads
 * it back, builds the binding, configures the WebView settings, loads the page and registers a
 * WebBridge for page scripts under the name mk_bridge. The bridge keeps references to the activity
 * and the binding so that page JavaScript can close the screen or hide the toolbar. The back key
 * steps through page history before the default back handling applies.
 */
package com.talvetra.mk.bussiness.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.mk.setup.databinding.LayoutWebBinding
import app.web.view.AppWebChromeClient
import app.web.view.AppWebViewClient
import app.web.view.CloseWebViewClickListener
import com.talvetra.mk.bussiness.R
import androidx.appcompat.app.AppCompatActivity
import app.resource2.UserAgentHelper

class WebViewActivity : AppCompatActivity() {

    companion object {
        /**
         * A null URL returns without starting anything. A non-Activity context gets
         * FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from outside
         * an activity. The extra key must match the one onCreate reads.
         */
        @JvmStatic
        fun launch(context: Context, startUrl: String?) {
            if (startUrl == null) {
                return
            }
            val intent = Intent(context, WebViewActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("param_start_url", startUrl)
            context.startActivity(intent)
        }

        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: LayoutWebBinding
    /**
     * Stays null when the intent has no such extra, and in that case no page is loaded.
     */
    private var startUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(
            R.layout.activity_webview,
            null,
            false
        )
        val toolbar = view.findViewById<Toolbar>(R.id.mk_toolbar)
            ?: throw missingView(view, R.id.mk_toolbar)
        val webview = view.findViewById<WebView>(R.id.webview)
            ?: throw missingView(view, R.id.webview)
        // Arguments are positional, and the cast requires a ConstraintLayout root.
        binding = LayoutWebBinding(view as ConstraintLayout, toolbar, webview)
        setContentView(binding.rootView)
        startUrl = intent.getStringExtra("param_start_url")
        binding.toolbar.setNavigationOnClickListener(
            CloseWebViewClickListener(
                this
            )
        )
        val chromeClient = AppWebChromeClient(this)
        val webViewClient = AppWebViewClient()
        binding.webView.setWebChromeClient(chromeClient)
        binding.webView.webViewClient = webViewClient
        // JavaScript has to be enabled for the page scripts and the mk_bridge calls to run. Pinch
        // zoom is turned on while the on-screen zoom buttons stay hidden.
        val settings = binding.webView.settings
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        // Pages are fetched from the network every time, and the HTTP cache is ignored.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.setAppCacheEnabled(true)
        settings.domStorageEnabled = true
        settings.loadsImagesAutomatically = true
        settings.blockNetworkImage = false
        settings.blockNetworkLoads = false
        settings.loadWithOverviewMode = false
        settings.allowFileAccess = true
        // The wide viewport honours the page's viewport meta tag. Because overview mode is off,
        // the page is not zoomed out to fit the screen width.
        settings.useWideViewPort = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        binding.webView.isHorizontalScrollBarEnabled = false
        settings.userAgentString = UserAgentHelper.getUserAgent()
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        if (startUrl != null) {
            binding.webView.loadUrl(startUrl!!)
        }
        // Page scripts call the bridge as window.mk_bridge, and only methods marked
        // @JavascriptInterface are reachable.
        binding.webView.addJavascriptInterface(
            WebBridge(
                this,
                binding
            ), "mk_bridge"
        )
        // The toolbar starts hidden, even though its navigation listener was set above.
        binding.toolbar.visibility = View.GONE
    }

    /**
     * The back key first moves back through WebView history. For example, after visiting A and
     * then B, one press returns to A and the next press falls through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (binding.webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            binding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // 布局中缺少必需的控件
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * The constructor is internal. Each bridge method acts only on the activity or binding it was
     * given at construction.
     */
    class WebBridge internal constructor(
        private val activity: Activity,
        private val binding: LayoutWebBinding
    ) {
        @JavascriptInterface
        fun close() {
            activity.finish()
        }

        @JavascriptInterface
        fun dismissToolbar() {
            binding.toolbar.visibility = View.GONE
        }
    }
}
