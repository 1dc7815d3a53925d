/*
 * Turns downloader events for one game resource into callback results. Failure and completion
 * remove the resource's hashed URL from the manager's pending downloads. A completed file with a
 * save path goes to a ResourceSaveTask on the executor, which checks and saves it. Started,
 * paused, waiting and canceled events report nothing.
 */
package app.resource.game;

import android.text.TextUtils;

import app.bridge.task.DownloadTask;
import app.util.StringUtils;
import app.executor.TaskExecutor;
import lib.base.download.Downloader;
import app.download.db.DownloadEntity;

public class DownloadListener implements Downloader.Listener {

    public final ResourceManager manager;

    public final DownloadCallback callback;
    public final String url;
    public final GameResource resource;
    /**
     * Set from the constructor's backup argument and passed on to the save task.
     */
    public final boolean extract;

    public DownloadListener(ResourceManager manager, DownloadCallback downloadCallback, String url, GameResource resource, boolean backup) {
        this.manager = manager;
        this.callback = downloadCallback;
        this.url = url;
        this.resource = resource;
        this.extract = backup;
    }

    @Override
    public void onFailure(Downloader downloader, DownloadEntity task, int errorCode) {
        IllegalStateException error = new IllegalStateException("download failed");
        // Nothing is removed or reported when url is empty or callback is null. callback must be a
        // DownloadTask.Callback, or the cast throws.
        if (!TextUtils.isEmpty(url) && callback != null) {
            manager.pendingDownloads.remove(StringUtils.hashKey(resource.url));
            ((DownloadTask.Callback) callback).onResult(url, 0, error);
        }
    }

    @Override
    public void onStarted(Downloader downloader, DownloadEntity task) {

    }

    @Override
    public void onComplete(Downloader downloader, DownloadEntity task) {
        if (!TextUtils.isEmpty(url) && callback != null) {
            manager.pendingDownloads.remove(StringUtils.hashKey(resource.url));
            String savePath = task.localPath;
            // An empty local path is reported as code 0 with a NullPointerException, and no save
            // task is started.
            if (TextUtils.isEmpty(savePath)) {
                NullPointerException error = new NullPointerException("savePath is null");
                ((DownloadTask.Callback) callback).onResult(url, 0, error);
            } else {
                TaskExecutor.execute(3, new ResourceSaveTask(manager, savePath, resource, url, extract, callback));
            }
        }
    }

    @Override
    public void onPaused(Downloader downloader, DownloadEntity task) {

    }

    @Override
    public void onWaiting(Downloader downloader, DownloadEntity task) {

    }

    @Override
    public void onCanceled(Downloader downloader, DownloadEntity task) {
        TextUtils.isEmpty(url);
    }
}
