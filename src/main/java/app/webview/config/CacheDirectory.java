package app.webview.config;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import mklib.core.config.MKFileConfigs;

/**
 * The web kit's folders. Most live under the kit's home folder (MKFileConfigs: sdcardPath/homeDir)
 * and are null until the kit is set up; the folders returned by the getters are created on use.
 */
public final class CacheDirectory {

    private CacheDirectory() {
    }

    /** The kit's home folder, null before the kit is set up. */
    public static File rootDirectory() {
        if (MKFileConfigs.rootFile != null) {
            return MKFileConfigs.rootFile;
        }
        if (TextUtils.isEmpty(MKFileConfigs.sdcardPath) || TextUtils.isEmpty(MKFileConfigs.homeDir)) {
            return null;
        }
        return new File(MKFileConfigs.sdcardPath, MKFileConfigs.homeDir);
    }

    /** The named folder under the home folder, not created here; null before setup. */
    public static File get(String name) {
        File root = rootDirectory();
        return root == null ? null : new File(root, name);
    }

    public static void ensure(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    private static File folder(String name) {
        File dir = get(name);
        ensure(dir);
        return dir;
    }

    /** Page screenshots and the web log. */
    public static File getDirectory() {
        return folder("capture");
    }

    /** Downloaded resources; ClearCacheTask empties it. */
    public static File getResourceDir() {
        return folder("resource");
    }

    public static File backupDirectory() {
        return folder("backup");
    }

    public static File getPackageDir() {
        return folder("package");
    }

    public static File getUnzipDir() {
        return folder("unzip");
    }

    public static File getTempDir() {
        return folder("temp");
    }

    /** Files the page saves through the bridge, in the app's own cache. */
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "mk_files");
        ensure(dir);
        return dir;
    }
}
