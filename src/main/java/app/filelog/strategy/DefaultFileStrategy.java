package app.filelog.strategy;

import java.io.File;

import app.context.AppContext;
import app.filelog.MULogConfig;

/**
 * File logs under the app's files/mulog, uploaded hourly and deleted once uploaded.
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
        return 60 * 60;
    }

    @Override
    public boolean isRealtimeEnabled() {
        return true;
    }
}
