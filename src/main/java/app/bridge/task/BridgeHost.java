package app.bridge.task;

import org.json.JSONObject;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * A bridge bound to one MKWebView that takes no calls of its own; the bridges built on it add
 * their routes.
 */
public class BridgeHost extends BaseBridge {

  public BridgeHost(MKWebView mkWebView) {
    super(mkWebView);
  }

  @Override
  public boolean dispatch(String key, String bridgeName, JSONObject params) throws Exception {
    return false;
  }
}
