/*
 * Builds the File locations the resource cache uses (per-version resource files, backups, root
 * files, verify.json) and reads a directory's config.json into a ResourceConfig.
 */
package app.cache.task;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

import app.webview.config.CacheDirectory;
import app.base.AppFiles;
import app.log.Logger;

public class ResourceFiles {
    public static final int DEFAULT_VALUE = 0;

    /**
     * The version is appended with no separator, so name "a" and version "1" give the file "a1" in
     * the resource directory.
     */
    public static File cacheFile(String fileName, String version) {
        return new File(CacheDirectory.getResourceDir(), fileName + version);
    }

    public static File verifyJsonFile(String directory) {
        return new File(directory, "verify.json");
    }

    public static File backupFile(String fileName, long timestamp, String version) throws IOException {
        return new File(CacheDirectory.backupDirectory(), backupName(fileName, timestamp, version));
    }

    /**
     * Parts are joined with no separators: name "res", timestamp 5 and version "2" give
     * "backup_resv52".
     */
    public static String backupName(String name, long timestamp, String version) {
        return "backup_" + name + "v" + timestamp + version;
    }

    public static File rootFile(String fileName) {
        File root = CacheDirectory.rootDirectory();
        return new File(root, fileName);
    }

    /**
     * Returns null both when the file text is empty and when parsing throws JSONException, which
     * is only logged; an IOException from reading reaches the caller.
     */
    public static ResourceConfig loadConfig(final String directory) throws IOException {
        final long start = System.currentTimeMillis();
        final File file = new File(directory, "config.json");
        final String content = AppFiles.readText(file);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        ResourceConfig appConfig = null;
        try {
            appConfig = ResourceConfig.parse(content);
        } catch (JSONException e) {
            Logger.getInstance().logError(e);
        }
        final long end = System.currentTimeMillis();
        return appConfig;
    }

}
