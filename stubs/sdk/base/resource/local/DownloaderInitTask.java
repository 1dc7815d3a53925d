// Stand-in for the resource downloader SDK's start-up task: posted to the main looper, it starts the SDK.
package sdk.base.resource.local;

import android.content.Context;

import com.talvetra.resdownloader.manager.ResDownloaderSDK;

public final class DownloaderInitTask implements Runnable {
    private final Context context;

    public DownloaderInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ResDownloaderSDK.init(context);
    }
}
