package app.filelog.strategy;

import java.io.File;

import app.context.AppContext;
import app.filelog.MULogConfig;

/**
 * File log settings used when the host gives none: logs under filesDir/mulog, deleted once
 * uploaded, uploaded hourly, realtime on.
 */
public class DefaultFileStrategy extends MULogConfig.FileConfig {

    public DefaultFileStrategy() {
        super(true);
    }

    @Override
    public String getLogDir() {
        return new File(AppContext.context.getFilesDir(), "mulog").getAbsolutePath();
    }

    @Override
    public int getUploadClockTimeSeconds() {
        // 60 * 60 = 3600 seconds, one hour.
        return 60 * 60;
    }

    @Override
    public boolean isRealtimeEnabled() {
        return true;
    }
}
