// Stand-in for the resource downloader SDK's file store: where a downloaded CV model or resource
// package lives. Resources sit under the app's files directory in "mmres/<name>"; none is fetched.
package sdk.media.support.resource;

import com.talvetra.resdownloader.manager.ResDownloaderSDK;

import java.io.File;

public final class FileStore {
    private static final FileStore INSTANCE = new FileStore();

    public static FileStore getInstance() {
        return INSTANCE;
    }

    /** The place of the named resource, or null before the SDK has a context. */
    public File getFile(String name) {
        if (ResDownloaderSDK.context == null || name == null) {
            return null;
        }
        return new File(new File(ResDownloaderSDK.context.getFilesDir(), "mmres"), name);
    }

    public File getResourceFile(String name) {
        return getFile(name);
    }

    public File resolveFile(String name) {
        return getFile(name);
    }

    /** The named resource only when it is there. */
    public File findFile(String name) {
        File file = getFile(name);
        return file != null && file.exists() ? file : null;
    }
}
