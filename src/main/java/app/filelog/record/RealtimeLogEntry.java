package app.filelog.record;

import app.filelog.LogEntry;
import app.filelog.extra.LogExtra;

/**
 * Copy of a log entry waiting in the realtime queue.
 */
public class RealtimeLogEntry {
    public LogExtra extra;
    public LogEntry.Body body;
    public String businessName;
    public String tag;
    public String message;
}
