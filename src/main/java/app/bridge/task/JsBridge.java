package app.bridge.task;

import org.json.JSONObject;

import app.executor.TaskExecutor;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * The page's file bridge: saveFiles copies local files to the gallery, uploadFiles and
 * uploadFileList post local files to a url; each answers the page's callback.
 */
public class JsBridge extends BaseBridge {

  public JsBridge(MKWebView webView) {
    super(webView);
  }

  /** Puts whether the file under key was handled into the page's answer. */
  public static void putResult(BaseBridge bridge, JSONObject result, String key, boolean ok) {
    try {
      result.put(key, ok);
    } catch (Exception e) {
      com.galravan.mdlog.MDLog.printErrStackTrace(TAG, e);
    }
  }

  @Override
  public boolean dispatch(String module, String action, JSONObject params) throws Exception {
    if ("saveFiles".equals(action)) {
      TaskExecutor.execute(2, new SaveFilesTask(this, params));
    } else if ("uploadFiles".equals(action)) {
      TaskExecutor.execute(2, new UploadFilesTask(this, params));
    } else if ("uploadFileList".equals(action)) {
      TaskExecutor.execute(2, new UploadFileListTask(this, params));
    } else {
      return false;
    }
    return true;
  }
}
