package app.filelog.queue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import app.filelog.record.RealtimeLogEntry;

/**
 * Bounded queue of realtime entries; a put blocks while it holds maxSize entries. The upload task
 * runs every uploadIntervalSeconds seconds.
 */
public class LogQueue {
    public final int maxSize;
    public final long uploadIntervalSeconds;
    public final BlockingQueue<RealtimeLogEntry> blockingQueue;

    public LogQueue(int maxSize, long uploadIntervalSeconds) {
        this.maxSize = maxSize;
        this.uploadIntervalSeconds = uploadIntervalSeconds;
        this.blockingQueue = new ArrayBlockingQueue<>(maxSize);
    }
}
