/*
 * File-log settings: logs go to the cache directory, or to an empty path when none is available;
 * the upload clock is 3600 seconds (one hour) and real-time mode is on.
 */
package app.webview.config;

import app.filelog.MULogConfig;

public class WebCacheSettings  extends MULogConfig.FileConfig {

    public WebCacheSettings(boolean debug) {
        super(debug);
    }

    @Override
    public String getLogDir() {
        if (CacheDirectory.getDirectory() != null) {
            return CacheDirectory.getDirectory().getAbsolutePath();
        }
        return "";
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
