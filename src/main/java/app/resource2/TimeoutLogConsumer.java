/*
 * Handles a timer emission by reporting a timeout error for the check tag, with the tracker's
 * timeout, and then logging the tag and current thread.
 */
package app.resource2;

import com.galravan.mdlog.MDLog;

import app.diagnostic.DiagnosticUtils;
import app.diagnostic.report.ErrorReportBuilder;

import java.util.Objects;

import io.reactivex.functions.Consumer;

public final class TimeoutLogConsumer<T> implements Consumer {

    public final WhiteScreenTracker tracker;
    public final String checkTag;

    public TimeoutLogConsumer(WhiteScreenTracker whiteScreenTracker, String str) {
        tracker = whiteScreenTracker;
        checkTag = str;
    }

    @Override
    public void accept(Object time) {
        Long time1 = (Long) time;
        // Nothing is reported when the tracker is disabled or the tag is null; the log line below
        // is written either way.
        if (tracker.enabled && checkTag != null) {
            MDLog.i("WhiteScreenLogTracker", "reportTimeoutError=" + checkTag);
            DiagnosticUtils.reportError(ErrorReportBuilder.buildError(checkTag, "ERR_5.2", tracker.getTimeoutMs()));
        }
        Objects.requireNonNull(tracker);
        MDLog.i("WhiteScreenLogTracker", "startTimeLogCheck=" + checkTag + "=" + Thread.currentThread());
    }
}
