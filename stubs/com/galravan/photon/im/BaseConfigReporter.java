// Stand-in for the Photon IM SDK's trace reporter base (BaseConfigReporter): spans of messages and
// connections are kept in memory (no network here); getInstance is the reporter last initialised.
package com.galravan.photon.im;

import com.galravan.photon.im.statistic.IMTraceSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseConfigReporter {
    /** Error-only reporting applies while this is set (TracePrefs.isTraceReportActive). */
    public static volatile boolean errorReportEnabled;

    private static volatile BaseConfigReporter current = new BaseConfigReporter();

    protected String platform = "";
    protected String appId = "";
    protected String userId = "";
    private final Map<String, IMTraceSpan> open = new HashMap<>();
    private final List<IMTraceSpan> reported = new ArrayList<>();

    public static BaseConfigReporter getInstance() {
        return current;
    }

    public void init(String platform, String appId, String userId) {
        this.platform = platform;
        this.appId = appId;
        this.userId = userId;
        current = this;
    }

    public String getReportUrl() {
        return "";
    }

    public String getConfigUrl() {
        return "";
    }

    public IMTraceSpan createSpan(String traceId, String name) {
        return new IMTraceSpan(traceId, name);
    }

    /** Starts a span and keeps it open under its trace id until finishSpan. */
    public synchronized IMTraceSpan startSpan(String traceId, String name) {
        IMTraceSpan span = new IMTraceSpan(traceId, name);
        open.put(traceId, span);
        return span;
    }

    /** Closes the trace's open span (or a new one) with the result code and message, and reports it. */
    public void finishSpan(String traceId, String name, int code, String message) {
        IMTraceSpan span;
        synchronized (this) {
            span = open.remove(traceId);
        }
        if (span == null) {
            span = new IMTraceSpan(traceId, name);
        }
        span.endTime = System.currentTimeMillis();
        Map<String, Object> annotations = span.getAnnotations();
        annotations.put("ec", code);
        annotations.put("em", message);
        report(span);
    }

    public static void report(IMTraceSpan span) {
        BaseConfigReporter reporter = current;
        synchronized (reporter) {
            reporter.reported.add(span);
        }
    }

    /** Reports an error event of the user as a span named after the event. */
    public void report(String userId, String event, String message) {
        IMTraceSpan span = new IMTraceSpan(userId, event);
        span.getAnnotations().put("em", message);
        report(span);
    }

    /** Hands the reported spans on; with no server here they are dropped once flushed. */
    public synchronized void flush() {
        reported.clear();
    }
}
