/*
 * File filter that accepts only directories, shared through the single INSTANCE.
 */
package app.resource.lookup;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {

    @Override
    public final boolean accept(File pathname) {
        return pathname.isDirectory();
    }

    public static final DirectoryFilter INSTANCE = new DirectoryFilter();
}
