package app.video.geometry;

/**
 * A layout manager that gives its own item ranges, each a [first, last] pair.
 */
public interface PointArrayProvider {

    /**
     * The range of completely visible items.
     */
    int[] getCompletelyVisibleItemRange();

    /**
     * The range of visible items.
     */
    int[] getVisibleItemRange();

}
