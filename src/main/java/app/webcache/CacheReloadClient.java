/*
 * Handles a WebView renderer crash by emptying the shared cache pool, destroying the crashed
 * MKWebView and logging a business event. The event is tagged with the owner view's bid and
 * whether the app was in the foreground.
 */
package app.webcache;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galravan.mdlog.MDLog;

import app.filelog.LogEntry;
import sdk.base.log.file.args.ExtraArg;
import app.filelog.MULogFacade;
import app.stats.Statistics;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Ref;

/**
 * 渲染进程被系统回收后，清空缓存池，销毁当前 WebView 并上报一次统计
 */
public final class CacheReloadClient extends WebViewClient {
    /**
     * Kotlin reference box whose element is read only when the renderer dies, so it holds whatever
     * the caller stored by then.
     */
    public final Ref.ObjectRef owner;

    public CacheReloadClient(Ref.ObjectRef owner) {
        this.owner = owner;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            // The pool is held through a soft reference, so get() can return null once the garbage
            // collector has cleared it.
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
            // The destroyed flag keeps an already destroyed view from being destroyed a second
            // time.
            if (webView != null && !webView.destroyed) {
                webView.destroyWebView();
            }
            // If owner.element is not an MKWebView this cast throws, and the catch below skips the
            // report.
            MKWebView ownerView = (MKWebView) owner.element;
            LogEntry entry = MULogFacade.getBusiness("momo-web");
            entry.bid = ownerView.getBid();
            entry.action = "recycle_reload_cache";
            entry.addExtraArg(new ExtraArg("is_foreground", !Statistics.inBackground));
            entry.commit();
        } catch (Throwable e) {
            MDLog.printErrStackTrace("MKCachePoolManager", e);
        }
        // Returning true, even after a caught failure, tells WebView the crash was handled, so the
        // app process is not terminated.
        return true;
    }
}
