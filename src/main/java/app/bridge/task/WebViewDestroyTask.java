/*
 * Runnable that tears down the pooled web view registered for a url: it unkeys the view in
 * WebViewPool and detaches it from its parent, then releases it, notifies the parent with a
 * view:destroy event and prunes WebViewCache's prepared urls.
 */
package app.bridge.task;

import android.text.TextUtils;

import app.webcache.WebViewCache;
import app.webcache.WebViewPool;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDestroyTask implements Runnable {
  public final JSONObject params;

  public WebViewDestroyTask(final WebViewBridgeHandler bridgeHandler, final JSONObject params) {
    this.params = params;
  }

  @Override
  public void run() {
    String url = params.optString("url");
    if (TextUtils.isEmpty(url)) return;
    WebViewCache cache = WebViewCache.getInstance();
    if (!TextUtils.isEmpty(url)) {
      WebViewPool pool = WebViewPool.getInstance();
      MKWebView parentView;
      MKWebView removedView;
      // Holding the pool's monitor keeps the three map updates together for code that also locks
      // the pool; release and event dispatch happen after it is dropped.
      synchronized (pool) {
        parentView = null;
        removedView = pool.keyedViews.remove(url);
        if (removedView != null) {
          pool.keysByView.remove(removedView);
          // find the view that owned the removed one
          for (MKWebView candidate : pool.childViews.keySet()) {
            ArrayList<MKWebView> children = pool.childViews.get(candidate);
            // Only the first parent whose child list held the view is recorded, since the loop
            // stops there.
            if (children != null && !children.isEmpty() && children.remove(removedView)) {
              parentView = candidate;
              break;
            }
          }
          pool.removeEmptyEntries();
        }
      }
      if (removedView != null) {
        removedView.release();
        // With no parent found the view is still released, but no event is sent and the cache is
        // untouched.
        if (parentView != null) {
          JSONObject event = new JSONObject();
          try {
            event.putOpt("url", url);
          } catch (JSONException ignored) {
          }
          parentView.dispatchEvent("view:destroy", event.toString(), parentView.getUrl());
          ArrayList<String> urls = cache.preparedUrls.get(parentView);
          if (urls != null) {
            urls.remove(url);
          }
          // drop views that no longer have prepared urls
          ArrayList<MKWebView> emptyViews = new ArrayList<>();
          // Empty entries are collected first and removed afterwards, because removing keys while
          // iterating keySet can fail with ConcurrentModificationException.
          for (MKWebView view : cache.preparedUrls.keySet()) {
            ArrayList<String> viewUrls = cache.preparedUrls.get(view);
            if (viewUrls != null && !viewUrls.isEmpty()) {
              continue;
            }
            emptyViews.add(view);
          }
          int size = emptyViews.size();
          for (int i = 0; i < size; i++) {
            cache.preparedUrls.remove(emptyViews.get(i));
          }
        }
      }
    }
  }
}
