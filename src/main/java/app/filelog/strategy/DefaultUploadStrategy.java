package app.filelog.strategy;

import app.filelog.MULogConfig;

/**
 * Upload strategy with realtime logging on or off, uploading hourly.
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
        return 60 * 60;
    }
}
