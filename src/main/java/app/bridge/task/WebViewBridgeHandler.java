/*
 * Bridge handler that routes the prepare and destroy methods to tasks posted through
 * MainThreadHandler, ignoring the namespace.
 */
package app.bridge.task;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import org.json.JSONObject;

import app.executor.MainThreadHandler;

public class WebViewBridgeHandler extends BaseBridge {
  public WebViewBridgeHandler(final MKWebView webView) {
    super(webView);
  }

  @Override
  public boolean dispatch(final String namespace, final String method, final JSONObject params) throws Exception {
    switch (method) {
      case "prepare":
        MainThreadHandler.post2(new PreloadWebViewTask(this, params));
        break;
      case "destroy":
        MainThreadHandler.post2(new WebViewDestroyTask(this, params));
        break;
      // Other methods return false, signalling they were not handled here.
      default:
        return false;
    }
    return true;
  }
}
