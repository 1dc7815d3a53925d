package app.video.framework;

public final class TaskEntries {
    private TaskEntries() {
    }

    public static TaskEntry create(String key) {
        return new TaskEntry(key);
    }
}
