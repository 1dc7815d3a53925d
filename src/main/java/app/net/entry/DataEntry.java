/*
 * A cache entry that also carries a log entry as its data.
 */
package app.net.entry;

import app.filelog.LogEntry;

public final class DataEntry extends CacheEntry {

    public LogEntry data;
}
