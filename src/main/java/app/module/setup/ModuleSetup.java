package app.module.setup;

import app.webview.config.CacheDirectory;

/**
 * Prepares the kit's module folders (packages, their unpacked copies and the install temp
 * folder); before the kit has a home folder there is nothing to prepare.
 */
public final class ModuleSetup {
    private ModuleSetup() {
    }

    public static void init() {
        if (CacheDirectory.rootDirectory() == null) {
            return;
        }
        CacheDirectory.getPackageDir();
        CacheDirectory.getUnzipDir();
        CacheDirectory.getTempDir();
    }
}
