// Stand-in for the MK web SDK's log upload strategy (mklib): whether logs go out in real time, uploaded hourly.
package mklib.core.config;

import app.filelog.MULogConfig;

public class MKUploadStrategy implements MULogConfig.StrategyConfig {
    public final boolean realtimeEnabled;

    public MKUploadStrategy(boolean realtimeEnabled) {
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
