package app.camera.core.config;

import com.galravan.mdlog.MDLog;

/**
 * Where the camera code writes its log: MDLog under the "media" tag.
 */
public class CameraLogConfig {
    /** One camera log line. */
    public interface Logger {
        void log(String message);
    }

    private static final CameraLogConfig INSTANCE = new CameraLogConfig();

    private final Logger logger = message -> MDLog.i("media", message);

    public static CameraLogConfig getInstance() {
        return INSTANCE;
    }

    public Logger getLogger() {
        return logger;
    }
}
