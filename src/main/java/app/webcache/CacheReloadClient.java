package app.webcache;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galravan.mdlog.MDLog;

import app.web.kit.common.state.AppState;
import app.filelog.LogEntry;
import sdk.base.log.file.args.ExtraArg;
import app.mls.core.SdkUtil;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.concurrent.CopyOnWriteArrayList;

import u.r.c.s_2;

/**
 * 渲染进程被系统回收后，清空缓存池，销毁当前 WebView 并上报一次统计
 */
public final class CacheReloadClient extends WebViewClient {
    public final s_2 owner;

    public CacheReloadClient(s_2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            // The pool is held by a SoftReference, so get() returns null once it has been
            // collected; otherwise every cached instance is dropped.
            CopyOnWriteArrayList<MKWebView> list = CachePoolManager.pool.get();
            if (list != null) {
                list.clear();
            }
            MKWebView webView;
            if (view instanceof MKWebView) {
                webView = (MKWebView) view;
            } else {
                webView = null;
            }
            // Views already destroyed are skipped so destroyWebView never runs twice on one
            // instance.
            if (webView != null && !webView.destroyed) {
                webView.destroyWebView();
            }
            // If owner.a is not an MKWebView this cast throws, and the catch below skips the
            // report.
            MKWebView ownerView = (MKWebView) owner.a;
            LogEntry entry = SdkUtil.create("momo-web");
            entry.bid = ownerView.getBid();
            entry.action = "recycle_reload_cache";
            entry.addExtraArg(new ExtraArg("is_foreground", !AppState.isBackground));
            entry.commit();
        } catch (Throwable e) {
            MDLog.printErrStackTrace("MKCachePoolManager", e);
        }
        // Returning true tells WebView the crash was handled so the app process is not killed,
        // even when the steps above threw.
        return true;
    }
}
