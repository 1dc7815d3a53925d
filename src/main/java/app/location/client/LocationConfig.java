/*
 * Settings LocationClient reads on every request: context, default request, cache record, logger
 * and two timeouts. The constructor copies them from a Builder whose fields are set directly.
 */
package app.location.client;

import android.content.Context;

public class LocationConfig {
    public LocationCache locaterMarker;
    public LocationRequest defaultRequest;
    public Context context;
    public ChainRecorder chainRecorder;
    public LocationEventLogger eventLogger;
    public long locationTimeoutMs;
    public long fallbackTimeoutMs;

    public LocationConfig(Builder builder) {
        this.locationTimeoutMs = builder.locationTimeoutMs;
        this.fallbackTimeoutMs = builder.fallbackTimeoutMs;
        this.chainRecorder = builder.chainRecorder;
        this.eventLogger = builder.eventLogger;
        this.defaultRequest = builder.defaultRequest;
        // The builder's locationCache becomes locaterMarker, which LocationClient casts to its
        // cache record.
        this.locaterMarker = builder.locationCache;
        this.context = builder.context;
    }

    public static class Builder {
        public LocationCache locationCache;
        public LocationRequest defaultRequest;
        public Context context;
        public ChainRecorder chainRecorder;
        public RequestMonitor requestMonitor;
        public LocationEventLogger eventLogger;
        /**
         * Default waits: 60 s when GPS is on, 15 s otherwise, used by the all-provider timeout.
         */
        public long locationTimeoutMs = 60 * 1000L;
        public LocaterMarker locaterMarker;
        public long fallbackTimeoutMs = 15 * 1000L;
    }
}
