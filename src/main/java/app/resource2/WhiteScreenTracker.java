package app.resource2;

/**
 * The white-screen check of a web page: whether it is on, and how long a page may stay blank.
 */
public class WhiteScreenTracker {
    public boolean enabled;
    public long timeoutMs;

    public long getTimeoutMs() {
        return timeoutMs;
    }
}
