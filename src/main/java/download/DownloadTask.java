/*
 * Runnable that hands the context captured at construction to ResDownloaderSDK.init each time it
 * runs.
 */
package download;

import android.content.Context;

import com.talvetra.resdownloader.manager.ResDownloaderSDK;

public final class DownloadTask implements Runnable {

  public final Context context;

  public DownloadTask(Context context) {
    this.context = context;
  }

  @Override
  public void run() {
    ResDownloaderSDK.init(this.context);
  }
}
