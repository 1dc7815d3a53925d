/*
 * Preloads a page url into a new MKWebView and registers it in the shared WebViewPool, where it
 * can be found by url, by view, or through the requesting page's web view. Nothing is sent to the
 * page when its web view is gone or the url is empty. Otherwise the page gets status 0, whether a
 * view was created or one already existed.
 */
package app.bridge.task;

import android.text.TextUtils;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.ArrayList;

import org.json.JSONObject;

import app.resource2.ResultJson;
import app.context.AppContext;
import app.resource2.UserAgentHelper;
import app.webcache.WebViewCache;
import app.webcache.WebViewPool;

public class PreloadWebViewTask implements Runnable {
    public PreloadWebViewTask(WebViewBridgeHandler host, JSONObject params) {
        this.host = host;
        this.params = params;
    }

    public final WebViewBridgeHandler host;
    public final JSONObject params;
    @Override
    public void run() {
        if (host.webView == null || host.webView.isReleased) {
            return;
        }
        String url = params.optString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String callback = params.optString("callback");
        WebViewCache.getInstance();
        MKWebView owner = host.webView;
        if (!TextUtils.isEmpty(url)) {
            WebViewPool pool = WebViewPool.getInstance();
            boolean cached;
            synchronized (pool) {
                // Only a url with no pooled view gets a new one. The lookup and the later insert
                // lock the same pool object.
                cached = pool.keyedViews.containsKey(url);
            }
            // 未缓存时创建 WebView 预加载，并记录到所属页面
            if (!cached) {
                MKWebView view = new MKWebView(AppContext.context);
                view.setWebUserAgent(UserAgentHelper.getUserAgent());
                view.loadUrl(url);
                WebViewPool viewPool = WebViewPool.getInstance();
                synchronized (viewPool) {
                    // The three maps are filled together under one lock, so url-to-view,
                    // view-to-url and owner-to-children stay in step. The owner's child list is
                    // created on first use.
                    viewPool.keyedViews.put(url, view);
                    viewPool.keysByView.put(view, url);
                    ArrayList<MKWebView> views = viewPool.childViews.get(owner);
                    if (views == null) {
                        views = new ArrayList<>();
                        viewPool.childViews.put(owner, views);
                    }
                    views.add(view);
                }
            }
        }
        host.callJs(callback, ResultJson.create(new String[]{"status"}, new Object[]{0}).toString());
    }
}
