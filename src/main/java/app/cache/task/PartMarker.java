/*
 * Defines a constant marker index of zero, set in a static initializer.
 */
package app.cache.task;

public class PartMarker {

    public static final int MARKER_INDEX;

    static {
        MARKER_INDEX = 0;
        "#PART#".getBytes();
    }
}
