/*
 * Writes a log record for a video at most once per feed id, using a disk cache entry as the marker
 * that the feed was already seen. Under the shared ProxyHolder's lock, it opens the disk cache on
 * first use and derives the feed id from the URI path. If no entry exists yet, it stores a
 * one-character marker and commits it. Only then is the JSON record sent to MMFile, outside the
 * lock.
 */
package player.log;

import android.net.Uri;

import com.galravan.mdlog.MDLog;
import com.mm.mmfile.MMFileHelper;

import app.video.common.FeedIdUtil;
import app.player.CosmosConfig;
import app.player.ProxyHolder;
import app.video.player.disk.DiskCache;
import app.video.player.disk.IoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

public final class CacheWriteTask implements Runnable {

    public final Uri uri;
    public final JSONObject object;

    public CacheWriteTask(Uri uri, JSONObject object) {
        this.uri = uri;
        this.object = object;
    }

    @Override
    public final void run() {
        boolean commit = false;
        ProxyHolder _holder = (ProxyHolder) CosmosConfig.ListenerHolder.listener;
        String uriStr = uri.getPath();
        // Locking the holder serialises the lazy open and the check-then-create of the marker
        // across concurrent tasks, so two tasks for one feed cannot both see it missing.
        synchronized (_holder) {
            try {
                String feedId = FeedIdUtil.fromPath(uriStr);
                if (_holder.diskCache == null) {
                    long begin = System.currentTimeMillis();
                    // Opened once and kept on the holder, so later tasks reuse the same cache.
                    _holder.diskCache = DiskCache.open(new File(CosmosConfig.serverConfig, "diskcache"));
                    MDLog.d("CosmosPlayer", "open disk cache cost " + (System.currentTimeMillis() - begin) + " ms in thread" + Thread.currentThread().getId());
                }
                DiskCache _diskCache = _holder.diskCache;
                // An existing entry means the feed was already recorded; commit stays false and no
                // record is written.
                if (_diskCache.get(feedId) == null) {
                    DiskCache.Editor editor = _diskCache.edit(feedId);
                    // A null editor skips the marker write, yet commit is still set below, so the
                    // record is still written.
                    if (editor != null) {
                        try {
                            OutputStreamWriter writer = null;
                            try {
                                writer = new OutputStreamWriter(new FileOutputStream(editor.getFile()), IoUtil.charset);
                                writer.write("1");
                            } finally {
                                // Closing the writer before completeEdit flushes the marker bytes
                                // to the file before the entry is committed.
                                IoUtil.close(writer);
                            }
                            DiskCache.completeEdit(editor.owner, editor, true);
                            editor.committed = true;
                        } finally {
                            // Abort the edit when it could not be committed.
                            if (!editor.committed) {
                                try {
                                    editor.abort();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        MDLog.d("CosmosPlayer", "feedId:" + feedId + " saved");
                    }
                    commit = true;
                }
            } catch (IOException e) {
                // An I/O failure is only logged and leaves commit false, so no record is written.
                MDLog.d("CosmosPlayer", e.getMessage());
            }
        }
        if (!commit) {
            return;
        }
        String val = object.toString();
        // Reading the flag runs the static initializer that installs MMFile.
        int initFlag = MMFileInitializer.INIT_FLAG;
        MMFileHelper.write("mmvideo_sdk", val);
        MDLog.d("CosmosPlayer", val);
    }
}
