/*
 * Builds paths under a folder named exampleapp in the app's root directory, working out that
 * folder's path once and keeping it in cacheRoot.
 */
package app.apng.cache;

import android.text.TextUtils;

import app.base.AppFiles;

import java.io.File;

public class CacheDirectory {
    public static String cacheRoot;

    public static File getCacheFile(String name) throws Exception {
        if (TextUtils.isEmpty(cacheRoot)) {
            try {
                String rootPath = AppFiles.getRootDirectory().getAbsolutePath();
                if (!rootPath.endsWith("/")) {
                    rootPath = rootPath + "/";
                }

                cacheRoot = rootPath + "exampleapp";
            } catch (Exception e) {
                // Left null so the next call tries again; the exception still reaches the caller.
                cacheRoot = null;
                throw e;
            }
        }

        return new File(cacheRoot, name);
    }
}
