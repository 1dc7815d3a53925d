package app.share.listener;

import com.galravan.mdlog.MDLog;

/**
 * Reports a step of the QQ share flow: its name, then key and value pairs.
 */
public final class ShareReporter {
    private ShareReporter() {
    }

    public static void report(String step, Object... keysAndValues) {
        StringBuilder sb = new StringBuilder(step);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            sb.append(' ').append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
        }
        MDLog.i("openSDK_LOG.Report", sb.toString());
    }
}
