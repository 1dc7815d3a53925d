package app.bridge.task;

import org.json.JSONObject;

import app.executor.TaskExecutor;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * The page's local-server bridge: startServer starts the shared local server for the page's
 * business in the background.
 */
public class BridgeHandler extends BaseBridge {

  public BridgeHandler(MKWebView webView) {
    super(webView);
  }

  @Override
  public boolean dispatch(String module, String action, JSONObject params) throws Exception {
    if ("startServer".equals(action)) {
      TaskExecutor.execute(2, new StartServerTask(this, params));
      return true;
    }
    return false;
  }
}
