package app.bridge.task;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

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
      File sub = new File(dir, dirName);
      if (!isInside(dir, sub)) {
        return null;
      }
      dir = sub;
      dir.mkdirs();
    }
    return new File(dir, Md5Utils.md5(fileName));
  }

  private static boolean isInside(File base, File dir) {
    try {
      String root = base.getCanonicalPath();
      String path = dir.getCanonicalPath();
      return path.equals(root) || path.startsWith(root + File.separator);
    } catch (IOException e) {
      return false;
    }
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
