package app.bridge.task;

import org.json.JSONObject;

import app.executor.TaskExecutor;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/** The file bridge with deleteFiles, which deletes the local files the page lists. */
public class ResourceBridge extends JsBridge {

  public ResourceBridge(MKWebView webView) {
    super(webView);
  }

  @Override
  public boolean dispatch(String module, String action, JSONObject params) throws Exception {
    if ("deleteFiles".equals(action)) {
      TaskExecutor.execute(2, new DeleteFilesTask(this, params.optJSONArray("files")));
      return true;
    }
    return super.dispatch(module, action, params);
  }
}
