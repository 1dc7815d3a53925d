package app.filelog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import app.executor.TaskExecutor;
import app.filelog.queue.LogQueue;
import app.filelog.record.RealtimeLogEntry;

/**
 * Queues realtime entries and, while the app is in the foreground, uploads the queue every
 * uploadIntervalSeconds seconds. Going to the background stops the upload task; queued entries
 * wait for the next foreground.
 */
public class RealtimeScheduler implements LogScheduler {

    public final LogQueue queue = new LogQueue(500, 10);
    public final Object lock = new Object();
    public boolean foreground;
    public boolean fixedRateStarted;
    public ScheduledFuture<?> uploadFuture;

    @Override
    public synchronized void onForeground() {
        foreground = true;
    }

    @Override
    public synchronized void onBackground() {
        foreground = false;
        if (uploadFuture != null) {
            uploadFuture.cancel(false);
            uploadFuture = null;
        }
        fixedRateStarted = false;
    }

    @Override
    public void submitLog(LogEntry log) {
        TaskExecutor.execute(5, new RealtimeLogTask(this, log));
    }

    /**
     * Drains the queue and posts it as one JSON array through the log writer.
     */
    public final class UploadTask implements Runnable {
        @Override
        public void run() {
            synchronized (RealtimeScheduler.this) {
                fixedRateStarted = true;
            }
            if (MULogGlobals.logWriter == null) {
                return;
            }
            List<RealtimeLogEntry> entries = new ArrayList<>();
            queue.blockingQueue.drainTo(entries);
            if (entries.isEmpty()) {
                return;
            }
            JsonArray array = new JsonArray();
            for (RealtimeLogEntry entry : entries) {
                JsonObject json = new JsonObject();
                json.addProperty("business", entry.businessName);
                json.addProperty("tag", entry.tag);
                json.addProperty("message", entry.message);
                json.add("body", entry.body == null ? new JsonObject() : entry.body.build());
                json.add("extra", entry.extra == null ? new JsonObject() : entry.extra.toJson());
                array.add(json);
            }
            try {
                MULogGlobals.logWriter.send(array.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                MULogGlobals.logException(e);
            }
        }
    }
}
