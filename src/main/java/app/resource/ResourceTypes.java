package app.resource;

/**
 * Kinds of downloaded resource: a zip is kept in the zip folder, anything else as a plain file.
 */
public final class ResourceTypes {
    public static final int FILE = 0;
    public static final int ZIP = 1;

    private ResourceTypes() {
    }

    public static boolean isZip(int type) {
        return type == ZIP;
    }
}
