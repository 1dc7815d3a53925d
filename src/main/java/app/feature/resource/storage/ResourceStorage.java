package app.feature.resource.storage;

import java.io.File;

/** Where the bundled internal resources are installed; set on first install. */
public final class ResourceStorage {
    public static File internalDir;

    private ResourceStorage() {
    }
}
