/*
 * Runnable that clears cached files: an empty name deletes the whole directory returned by
 * CacheDirectory, otherwise only the single entry stored under that name's hash is deleted.
 */
package app.bridge.task;

import android.content.Context;
import android.text.TextUtils;

import app.webview.config.CacheDirectory;

import app.base.AppFiles;
import app.base.Md5Utils;

import java.io.File;

public class FileDeleteTask implements Runnable {
  public final FileStore fileHolder;
  public final String fileName;

  public FileDeleteTask(final FileStore fileHandler, final String fileName) {
    this.fileHolder = fileHandler;
    this.fileName = fileName;
  }

  @Override
  public void run() {
    // Empty covers both null and "", so either one wipes the entire cache directory instead of one
    // file.
    if (TextUtils.isEmpty(fileName)) {
      AppFiles.delete(CacheDirectory.getCacheDir(fileHolder.getActivityContext()));
    } else {
      Context context = fileHolder.getActivityContext();
      String name = fileName;
      // cached files are stored under the md5 of their name
      String hashedName = Md5Utils.md5(TextUtils.isEmpty(name) ? "" : name);
      File cacheDir = CacheDirectory.getCacheDir(context);
      AppFiles.delete(new File(cacheDir, hashedName));
    }
  }
}
