// Stand-in for the Photon IM SDK's trace span (statistic.IMTraceSpan): a named step of one message or
// connection, with its annotations.
package com.galravan.photon.im.statistic;

import java.util.HashMap;
import java.util.Map;

public class IMTraceSpan {
    public final String traceId;
    public final String name;
    public final long startTime;
    public long endTime;
    private Map<String, Object> annotations = new HashMap<>();

    public IMTraceSpan(String traceId, String name) {
        this.traceId = traceId;
        this.name = name;
        this.startTime = System.currentTimeMillis();
    }

    public Map<String, Object> getAnnotations() {
        return annotations;
    }

    public void setAnnotations(Map<String, Object> annotations) {
        this.annotations = annotations;
    }
}
