/*
 * Runnable that moves one LogEntry into the realtime scheduler's blocking queue. While the app is
 * in the foreground, it then makes sure an upload will drain the queue: it starts UploadTask when
 * fixedRateStarted is false, and otherwise wakes that task through the scheduler's lock. In the
 * background the entry stays queued and only a warning is logged.
 */
package app.filelog;

import com.galravan.mdlog.MDLog;

import app.executor.TaskExecutor;

import app.filelog.queue.LogQueue;
import app.filelog.record.RealtimeLogEntry;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class RealtimeLogTask implements Runnable {

    public final RealtimeScheduler scheduler;
    public final LogEntry log;

    @Override
    public final void run() {
        RealtimeScheduler scheduler = this.scheduler;
        LogEntry log = this.log;
        LogQueue queue = scheduler.queue;
        try {
            // Copies only the extra, body, business name, tag and message; a failure here drops
            // the entry but still runs the trigger step below.
            RealtimeLogEntry entry = null;
            try {
                entry = new RealtimeLogEntry();

                entry.extra = log.extra;
                entry.body = log.body;
                entry.businessName = log.businessName;
                entry.tag = log.tag;
                entry.message = log.message;

            } catch (Exception e) {
                MULogGlobals.logException(e);
                entry = null;
            }

            if (entry != null) {
                // put blocks while the queue is full. An interrupt goes to the catch below, the
                // entry is not queued, and the interrupt status is restored.
                queue.blockingQueue.put(entry);
                String message = "realtime log --> " + log.toString();
                if (MULogGlobals.debugEnabled) {
                    MDLog.w("MUBusinessLog", message);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
            MULogGlobals.logWarn("blocking queue reached to maxSize " + queue.maxSize + " waiting...");
        }

        // Runs even when this entry was not queued, so entries queued earlier can still be
        // flushed. The check and the scheduling of UploadTask happen while holding the scheduler's
        // monitor.
        synchronized (scheduler) {
            MULogGlobals.isReady();

            boolean needFlush = false;
            if (scheduler.foreground) {
                needFlush = true;
            } else {
                Objects.requireNonNull(MULogGlobals.strategy);
            }

            if (needFlush) {
                if (!scheduler.queue.blockingQueue.isEmpty()) {
                    if (!scheduler.fixedRateStarted) {
                        MULogGlobals.logDebug("tryTriggerUpload --->  start upload task");
                        // uploadFuture is assigned here; the task is scheduled through
                        // TaskExecutor with 0 and queue.uploadIntervalSeconds as its timing, in
                        // seconds.
                        scheduler.uploadFuture = TaskExecutor
                                .schedule(5, scheduler.new UploadTask(), 0L,
                                        scheduler.queue.uploadIntervalSeconds,
                                        TimeUnit.SECONDS);
                    } else {
                        MULogGlobals.logDebug("queue has data, notify fixed rate task");
                        // notifyAll requires holding scheduler.lock; it wakes threads waiting on
                        // that lock.
                        synchronized (scheduler.lock) {
                            scheduler.lock.notifyAll();
                        }
                    }
                } else {
                    MULogGlobals.logWarn("tryTriggerUpload --->  record array is null");
                }
            } else {
                MULogGlobals.isReady();
                MULogGlobals.logWarn("tryTriggerUpload but app background");
            }
        }

    }

    public RealtimeLogTask(RealtimeScheduler scheduler, LogEntry log) {
        this.scheduler = scheduler;
        this.log = log;
    }
}
