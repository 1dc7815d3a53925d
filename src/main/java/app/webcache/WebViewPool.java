/*
 * Lazily created singleton holding three maps that relate MKWebView instances to string keys and
 * to lists of child views. removeEmptyEntries prunes child-list entries that hold no views.
 */
package app.webcache;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.ArrayList;
import java.util.HashMap;

public class WebViewPool {
    public final HashMap<String, MKWebView> keyedViews = new HashMap<>();

    public final HashMap<MKWebView, ArrayList<MKWebView>> childViews = new HashMap<>();

    public final HashMap<MKWebView, String> keysByView = new HashMap<>();

    public volatile static WebViewPool instance;

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    public final void removeEmptyEntries() {
        // Keys are collected first and removed afterwards, because removing from the HashMap while
        // iterating its keySet would throw ConcurrentModificationException.
        ArrayList<MKWebView> entries = new ArrayList<>();
        for (MKWebView view : childViews.keySet()) {
            ArrayList<MKWebView> children = childViews.get(view);
            if (children == null || children.isEmpty()) {
                entries.add(view);
            }
        }
        for (int i = 0, count = entries.size(); i < count; i++) {
            childViews.remove(entries.get(i));
        }
    }
}
