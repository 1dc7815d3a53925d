package app.webcache;

import android.content.MutableContextWrapper;
import android.os.MessageQueue;

import app.context.AppContext;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs once when the main queue goes idle: fills the web view pool up to maxSize with views on a
 * MutableContextWrapper of the app context, so a page can later rebind one to its activity.
 */
public final class CachePoolIdleHandler implements MessageQueue.IdleHandler {

    public static final CachePoolIdleHandler INSTANCE = new CachePoolIdleHandler();

    private CachePoolIdleHandler() {
    }

    @Override
    public boolean queueIdle() {
        CopyOnWriteArrayList<MKWebView> views = CachePoolManager.pool.get();
        if (views != null && AppContext.context != null) {
            while (views.size() < CachePoolManager.maxSize) {
                views.add(new MKWebView(new MutableContextWrapper(AppContext.context)));
                CachePoolManager.counter.incrementAndGet();
            }
        }
        CachePoolManager.lastCheckTime = System.currentTimeMillis();
        return false;
    }
}
