package app.logging;

import com.galravan.mdlog.MDLog;

/** Debug lines of the hot-reload client: an event name and its values, joined by spaces, under the caller's tag. */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, Object... values) {
        StringBuilder line = new StringBuilder();
        for (Object value : values) {
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(value);
        }
        MDLog.d(tag, "%s", line.toString());
    }
}
