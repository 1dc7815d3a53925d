/*
 * Maps prefetch keys to files under a WX_PREFETCH cache folder, with one subfolder per hashed
 * owner and, inside it, one per hashed URL. getCachedFile returns a file recorded in fileMap while
 * that file still exists. Otherwise it names a file by the hash of fileKey inside the directory
 * getDirectory builds. A single lazily made instance is shared.
 */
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
     * Double-checked locking; because instance is volatile, a second reader sees a fully built
     * object.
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
     * Example: owner A, url u and suffix x give A_ux; a null suffix gives A_u.
     */
    public static String buildKey(Object obj, String str, String str2) {
        return obj + "_" + str + (str2 == null ? "" : str2);
    }

    public File getCachedFile(Object owner, String url, String fileKey) {
        File file;
        synchronized (this.fileLock) {
            file = this.fileMap.get(fileKey);
            // A recorded file that was deleted falls through to the hashed-name path.
            if (file == null || !file.exists()) {
                File directory = getDirectory(owner, url);
                // This is null only when url is empty.
                if (directory == null) {
                    file = null;
                } else {
                    file = new File(directory, StringUtils.hash(fileKey));
                }
            }
        }
        return file;
    }

    // Layout: <cache>/WX_PREFETCH/<hashed owner>/<hashed url>
    public final File getDirectory(Object owner, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String urlHash = StringUtils.hash(url);
        // owner must not be null here.
        String ownerHash = StringUtils.hash(owner.toString());
        // cacheDir is built once and then reused; later calls only add the owner and URL folders,
        // creating any that are missing.
        if (cacheDir == null) {
            File cacheRoot = CacheDirectory.get("cache");
            CacheDirectory.ensure(cacheRoot);
            File file = new File(cacheRoot, "WX_PREFETCH");
            if (!file.exists()) {
                file.mkdirs();
            }
            cacheDir = file;
        }
        File ownerDir = new File(cacheDir, ownerHash);
        if (!ownerDir.exists()) {
            ownerDir.mkdirs();
        }
        File urlDir = new File(ownerDir, urlHash);
        if (!urlDir.exists()) {
            urlDir.mkdirs();
        }
        return urlDir;
    }
}
