package app.diagnostic;

import com.galravan.mdlog.MDLog;

/**
 * Reports the web container's diagnostic errors to the log.
 */
public final class DiagnosticUtils {
    private DiagnosticUtils() {
    }

    public static void reportError(String report) {
        MDLog.e("Diagnostic", report);
    }
}
