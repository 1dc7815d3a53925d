package app.bridge.task;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

import app.base.Md5Utils;
import app.executor.TaskExecutor;
import app.webview.config.CacheDirectory;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * The page's cache-file bridge: writeFile stores text under the md5 of its name in the bridge file
 * cache (in a sub folder when dir is given), deleteFile deletes one such file or, without a name,
 * the whole cache.
 */
public class FileStore extends BaseBridge {

  public FileStore(MKWebView webView) {
    super(webView);
  }

  public File resolveFile(Context context, String dirName, String fileName) {
    if (context == null || TextUtils.isEmpty(fileName)) {
      return null;
    }
    File dir = CacheDirectory.getCacheDir(context);
    if (!TextUtils.isEmpty(dirName)) {
      dir = new File(dir, dirName);
      dir.mkdirs();
    }
    return new File(dir, Md5Utils.md5(fileName));
  }

  @Override
  public boolean dispatch(String module, String action, JSONObject params) throws Exception {
    if ("writeFile".equals(action)) {
      TaskExecutor.execute(2, new FileWriteTask(this, params.optString("dir"), params.optString("name"),
          params.optString("content")));
    } else if ("deleteFile".equals(action)) {
      TaskExecutor.execute(2, new FileDeleteTask(this, params.optString("name")));
    } else {
      return false;
    }
    return true;
  }
}
