/*
 * Clears cached web resources. It deletes four cache directories and empties the in-memory web
 * cache, then deletes every row of the mk_usage table and reports to the listener. The reported
 * outcome depends only on the directory step; a database error is printed and otherwise ignored.
 */
package app.cache.task;

import android.database.sqlite.SQLiteDatabase;

import com.galravan.mdlog.MDLog;

import app.base.AppFiles;

import app.errorlog.ErrorReporter;

import com.mk.worker.engine.MWCEngineConfig;

import app.mwc.cache.MemoryWebCache;

import app.bridge.db.DatabaseHelper;

import app.resource2.CacheFlags;

import app.webview.callback.WeakCallback;

import app.webview.config.CacheDirectory;

/**
 * 清理缓存的任务
 */
public class ClearCacheTask implements Runnable {

    public final CacheStore task;
    public final WeakCallback listener;

    /**
     * 构造函数
     *
     * @param cacheTask     缓存Task
     * @param clearListener 清理监听器
     */
    public ClearCacheTask(CacheStore cacheTask, WeakCallback clearListener) {
        this.task = cacheTask;
        this.listener = clearListener;
    }

    @Override
    public void run() {
        boolean flag = CacheFlags.enabled;
        boolean res;
        try {
            AppFiles.delete(CacheDirectory.getResourceDir());
            AppFiles.delete(CacheDirectory.getPackageDir());
            AppFiles.delete(CacheDirectory.getUnzipDir());
            AppFiles.delete(CacheDirectory.getTempDir());
            // Its own try block means a failed cast or missing in-memory cache is logged without
            // marking the whole clear as failed.
            try {
                ((MemoryWebCache) MWCEngineConfig.webCache).entries.clear();
            } catch (Throwable e) {
                MDLog.e("MWCFactory", e.getMessage());
            }
            res = true;
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            res = false;
        }
        DatabaseHelper database = task.databaseHelper;
        // Holding the helper's lock keeps this open, delete and close sequence from interleaving
        // with other code that locks the same helper.
        synchronized (database) {
            try {
                SQLiteDatabase db = database.open();
                if (db != null) {
                    // A null where clause deletes all rows.
                    db.delete("mk_usage", null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // close runs even when open or delete throws.
                database.close();
            }
        }

        // With a null listener, the task finishes silently.
        if (listener != null) {
            if (res) {
                listener.onSuccess(null);
            } else {
                listener.onFailure("清除失败");
            }
        }
    }
}
