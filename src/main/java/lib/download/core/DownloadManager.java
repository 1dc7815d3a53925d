package lib.download.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.download.db.DownloadEntity;
import lib.base.download.Downloader;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads each task's first url to its local path, one task at a time in the background; a task
 * waits in queuedTasks and is in activeTasks while it runs.
 */
public final class DownloadManager implements Downloader {
    private static volatile DownloadManager instance;

    public final List<DownloadEntity> activeTasks = new CopyOnWriteArrayList<>();
    public final List<DownloadEntity> queuedTasks = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /** The task of tasks with this key, or null. */
    public DownloadEntity findTask(String key, List<DownloadEntity> tasks) {
        for (DownloadEntity task : tasks) {
            if (key.equals(task.key)) {
                return task;
            }
        }
        return null;
    }

    /** Queues the task (ahead of the waiting ones when first); the listener hears its start, then its end. */
    public void addTask(final DownloadEntity task, boolean first, final Downloader.Listener listener) {
        queuedTasks.add(first ? 0 : queuedTasks.size(), task);
        listener.onWaiting(this, task);
        executor.execute(() -> run(task, listener));
    }

    /** A task that may not overwrite an existing file completes without downloading; a non-2xx answer fails with its code, any other error with -1. */
    private void run(DownloadEntity task, Downloader.Listener listener) {
        queuedTasks.remove(task);
        activeTasks.add(task);
        listener.onStarted(this, task);
        File file = new File(task.localPath);
        int code = -1;
        try {
            if (!task.overwrite && file.exists()) {
                code = 200;
            } else {
                try (Response response = client.newCall(new Request.Builder().url(task.urls[0]).build()).execute()) {
                    code = response.code();
                    if (response.isSuccessful()) {
                        file.getParentFile().mkdirs();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                            }
                        } catch (Exception e) {
                            file.delete();
                            throw e;
                        }
                    }
                }
            }
        } catch (Exception e) {
            code = -1;
        }
        activeTasks.remove(task);
        task.finished = code / 100 == 2;
        if (task.finished) {
            listener.onComplete(this, task);
        } else {
            listener.onFailure(this, task, code);
        }
    }
}
