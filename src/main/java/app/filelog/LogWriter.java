package app.filelog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands log files and realtime payloads to the app's LogUploader, with the app key and version as
 * headers.
 */
public class LogWriter {

    public static final String FILE_PATH = "mulog/file";
    public static final String REALTIME_PATH = "mulog/realtime";

    /** The log server; the system property yo.api.base points it at another one (the backend stand-in). */
    public static String url(String path) {
        return System.getProperty("yo.api.base", "https://api-log.example/") + path;
    }

    public Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("appKey", MULogGlobals.appKey == null ? "" : MULogGlobals.appKey);
        headers.put("appVersion", MULogGlobals.appVersion == null ? "" : MULogGlobals.appVersion);
        return headers;
    }

    /**
     * False when no uploader is configured or the upload fails.
     */
    public boolean upload(File file) {
        LogUploader uploader = MULogGlobals.uploader;
        return uploader != null && uploader.uploadFile(url(FILE_PATH), headers(), file);
    }

    /**
     * The server's answer, or null when no uploader is configured.
     */
    public String send(byte[] payload) {
        LogUploader uploader = MULogGlobals.uploader;
        return uploader == null ? null : uploader.sendPayload(url(REALTIME_PATH), headers(), payload);
    }
}
