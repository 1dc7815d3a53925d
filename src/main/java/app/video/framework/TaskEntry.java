package app.video.framework;

/**
 * A task recorded under its key; marked entries are flagged for the log.
 */
public class TaskEntry {
    public final String key;
    public boolean marked;

    public TaskEntry(String key) {
        this.key = key;
    }
}
