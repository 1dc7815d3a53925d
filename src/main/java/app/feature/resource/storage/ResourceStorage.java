package app.feature.resource.storage;

import java.io.File;

/**
 * Where the bundled beauty and makeup resources are unpacked: set on first use by
 * ResourceInstaller, null until then.
 */
public final class ResourceStorage {
    public static File internalDir;

    private ResourceStorage() {
    }
}
