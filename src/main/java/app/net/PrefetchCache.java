package app.net;

import android.text.TextUtils;

import app.util.StringUtils;
import app.webview.config.CacheDirectory;
import app.webview.prefetch.PrefetchHelper;

import java.io.File;
import java.util.HashMap;

public class PrefetchCache {
    public static File cacheDir = null;
    public static volatile PrefetchCache instance;
    public final Object fileLock = new Object();
    public HashMap<String, File> fileMap = new HashMap<>();
    public PrefetchHelper helper = new PrefetchHelper();
    public final Object lock = new Object();

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static PrefetchCache getInstance() {
        if (instance == null) {
            synchronized (PrefetchCache.class) {
                if (instance == null) {
                    instance = new PrefetchCache();
                }
            }
        }
        return instance;
    }

    /**
     * No separator between the last two parts, and null becomes empty: ("a", "b", "c") gives
     * "a_bc", ("a", "b", null) gives "a_b".
     */
    public static String buildKey(Object obj, String str, String str2) {
        return obj + "_" + str + (str2 == null ? "" : str2);
    }

    public File getCachedFile(Object obj, String str, String str2) {
        File file;
        synchronized (this.fileLock) {
            // A map entry is used only while its file still exists; the built fallback path is not
            // stored in the map and may not exist yet.
            file = this.fileMap.get(str2);
            if (file == null || !file.exists()) {
                File directory = getDirectory(obj, str);
                // Null when the url is empty.
                if (directory == null) {
                    file = null;
                } else {
                    file = new File(directory, StringUtils.hash(str2));
                }
            }
        }
        return file;
    }

    // Layout: <cache>/WX_PREFETCH/<hashed owner>/<hashed url>
    public final File getDirectory(Object obj, String str) {
        // An empty url yields no directory, so getCachedFile returns null.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String urlHash = StringUtils.hash(str);
        // obj must not be null here.
        String ownerHash = StringUtils.hash(obj.toString());
        // The root folder is resolved once and then reused for all later calls.
        if (cacheDir == null) {
            File b = CacheDirectory.get("cache");
            CacheDirectory.ensure(b);
            File file = new File(b, "WX_PREFETCH");
            if (!file.exists()) {
                // mkdirs results are ignored, so a returned directory may not exist if creation
                // failed.
                file.mkdirs();
            }
            cacheDir = file;
        }
        File file2 = new File(cacheDir, ownerHash);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        File file3 = new File(file2, urlHash);
        if (!file3.exists()) {
            file3.mkdirs();
        }
        return file3;
    }
}
