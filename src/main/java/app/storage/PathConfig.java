/*
 * Holds a process-wide base directory in a mutable static field, null until assigned.
 */
package app.storage;

import java.io.File;

public final class PathConfig {
    public static File baseDirectory;
}
