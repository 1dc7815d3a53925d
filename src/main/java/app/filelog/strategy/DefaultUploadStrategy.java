package app.filelog.strategy;

import app.filelog.MULogConfig;

/**
 * Upload settings used when the host gives none: realtime as given, uploaded hourly.
 */
public class DefaultUploadStrategy implements MULogConfig.StrategyConfig {

    private final boolean realtimeEnabled;

    public DefaultUploadStrategy(boolean realtimeEnabled) {
        this.realtimeEnabled = realtimeEnabled;
    }

    @Override
    public boolean isRealtimeEnabled() {
        return realtimeEnabled;
    }

    @Override
    public int getUploadClockTimeSeconds() {
        // 60 * 60 = 3600 seconds, one hour.
        return 60 * 60;
    }
}
