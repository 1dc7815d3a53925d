/*
 * Holds process-wide cache pool state in static fields, including a softly referenced list of
 * cached MKWebView instances that other classes read and clear. rebindContext points an existing
 * WebView at a new context without recreating it.
 */
package app.webcache;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebView;

import com.galravan.mdlog.MDLog;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.lang.ref.SoftReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class CachePoolManager {
    public static long lastCheckTime = 0;

    public static long lastRecycleTime = 0;

    public static boolean recycling = false;

    public static int maxSize = 0;

    // 缓存池中的实例
    public static final SoftReference<CopyOnWriteArrayList<MKWebView>> pool = new SoftReference<>(new CopyOnWriteArrayList<>());

    public static final AtomicInteger counter = new AtomicInteger();

    public static final CachePoolManager instance = new CachePoolManager();

    /**
     * 将 WebView 的 MutableContextWrapper 替换为新的上下文
     */
    public final boolean rebindContext(WebView webView, Context context) {
        try {
            if (context == null) {
                return false;
            }
            // Only a WebView built on a MutableContextWrapper can be rebound. Its base context is
            // replaced in place, so the view keeps its state while later context lookups reach the
            // new context. Any other context type returns false.
            Context prev = webView.getContext();
            if (prev instanceof MutableContextWrapper) {
                ((MutableContextWrapper) prev).setBaseContext(context);
            } else {
                return false;
            }
        } catch (Throwable e) {
            // Any failure is logged and reported as false instead of being thrown to the caller.
            MDLog.printErrStackTrace("MKCachePoolManager", e);
            return false;
        }
        return true;
    }
}
