/*
 * Answers a page's request to fetch one game resource and reports a status through host.callJs. If
 * the resource's file name is already cached, the page gets status 0 at once. Otherwise the shared
 * ResourceManager is created if needed and a DownloadEntity is queued with the global
 * DownloadManager, unless a task with the same key is already active or queued. Any failure found
 * before queuing goes through the same Callback, which sends status 2 for code 1 and status 1 for
 * any other code.
 */
package app.bridge.task;

import android.text.TextUtils;

import app.resource.game.DownloadCallback;
import app.resource.game.DownloadListener;
import app.resource.game.GameResource;
import app.resource.game.ResourceManager;
import app.cache.task.FileNameUtils;
import app.resource2.ResultJson;

import app.util.StringUtils;
import lib.download.core.DownloadManager;
import app.download.db.DownloadEntity;
import app.util.CoroutineUtils;

import java.io.File;
import java.util.ArrayList;

public class DownloadTask implements Runnable {
    public DownloadTask(ResourceBridge host, String url, GameResource res, String callback) {
        this.host = host;
        this.url = url;
        this.resource = res;
        this.callback = callback;
    }

    public final ResourceBridge host;
    public final String url;
    public final GameResource resource;
    public final String callback;

    @Override
    public void run() {
        String url = this.url;
        GameResource resource = this.resource;
        // The cache key is the file name derived from resource.url. A null resource or a name that
        // cannot be derived gives an empty key, which turns reuse off.
        String key = resource == null ? null : FileNameUtils.getFileName(resource.url);
        boolean reuse;
        if (TextUtils.isEmpty(key)) {
            reuse = false;
        } else {
            // Reuse needs the name to appear in the list CoroutineUtils.cachedNames returns for
            // this page url and resource. A null list counts as a miss.
            ArrayList<String> names = CoroutineUtils.cachedNames(url, resource);
            reuse = names == null ? false : names.contains(key);
        }
        if (reuse) {
            // 命中缓存
            host.callJs(callback, ResultJson.create(new String[]{"status"}, new Object[]{0}).toString());
            return;
        }
        // Creates the shared ResourceManager lazily with a double check. The second null test
        // inside the lock stops two threads from each creating one.
        if (ResourceManager.instance == null) {
            synchronized (ResourceManager.class) {
                if (ResourceManager.instance == null) {
                    ResourceManager.instance = new ResourceManager();
                }
            }
        }
        ResourceManager manager = ResourceManager.instance;
        // Maps outcomes to page statuses: onResult(key, 1, e) sends status 2, while code 0, which
        // every failure path in this method passes, sends status 1.
        Callback cb = new Callback(this) {
            @Override
            public void onResult(String key, int code, Exception e) {
                if (code == 1) {
                    host.callJs(callback, ResultJson.create(new String[]{"status"}, new Object[]{2}).toString());
                } else {
                    host.callJs(callback, ResultJson.create(new String[]{"status"}, new Object[]{1}).toString());
                }
            }
        };
        if (resource != null && resource.isValid()) {
            File dir = CoroutineUtils.targetFile(url, resource.prefix);
            String fileName = FileNameUtils.getFileName(resource.url);
            if (TextUtils.isEmpty(fileName)) {
                cb.onResult(url, 0,
                        new IllegalArgumentException("cannot get name by url: " + resource.url));
            } else {
                String taskKey = StringUtils.toKey(resource.url);
                boolean downloading;
                if (!TextUtils.isEmpty(taskKey)) {
                    DownloadManager downloadManager = DownloadManager.getInstance();
                    ArrayList<DownloadEntity> tasks = new ArrayList<>();
                    tasks.addAll(downloadManager.activeTasks);
                    tasks.addAll(downloadManager.queuedTasks);
                    // Active and queued tasks are searched together, so a download for the same
                    // resource url is never added twice. When one is found, run() ends without
                    // calling the page.
                    DownloadEntity task = downloadManager.findTask(taskKey, tasks);
                    downloading = task != null;
                } else {
                    downloading = false;
                }
                // 已在下载中则不重复添加
                if (!downloading) {
                    File target = new File(dir, fileName);
                    // Any file already at the target is removed before the new download is queued,
                    // and the entity is also marked overwrite.
                    target.delete();
                    String absolutePath = target.getAbsolutePath();
                    if (!TextUtils.isEmpty(resource.url)) {
                        String resourceUrl = resource.url;
                        if (resourceUrl != null) {
                            DownloadEntity entity = new DownloadEntity();
                            String entityKey = StringUtils.toKey(resourceUrl);
                            // The key is recorded in manager.pendingDownloads before the task is
                            // added. On this path run() sends no status itself; cb is handed to
                            // the DownloadListener together with the page url and the resource.
                            manager.pendingDownloads.add(entityKey);
                            entity.key = entityKey;
                            entity.type = 2;
                            entity.urls = new String[]{resource.url};
                            entity.showNotification = false;
                            entity.localPath = absolutePath;
                            entity.overwrite = true;
                            DownloadManager.getInstance().addTask(entity, false,
                                    new DownloadListener(manager, cb, url, resource, false));
                            return;
                        }
                    }
                    // Reached only when resource.url is empty, and reported as a failure with code
                    // 0, which becomes status 1.
                    cb.onResult(url, 0, new NullPointerException("url is null"));
                }
            }
        } else {
            cb.onResult(url, 0, new IllegalArgumentException("resource is null or not valid"));
        }
    }

    /** The page's answer to one download: onResult gets the code of a failure (1: the file failed its check). */
    public abstract static class Callback implements DownloadCallback {
        public final DownloadTask task;

        public Callback(DownloadTask task) {
            this.task = task;
        }

        public abstract void onResult(String key, int code, Exception e);
    }
}
