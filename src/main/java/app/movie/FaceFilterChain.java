/*
 * Holds a listener and the FaceFilters passed in, in argument order, plus public state flags and
 * two rectangles that start empty.
 */
package app.movie;

import android.graphics.Rect;

public class FaceFilterChain {
    public final FilterListener listener;
    public final FaceFilter[] filters;
    public boolean firstFrame = true;
    public boolean enabled;
    public Rect faceRect = new Rect(0, 0, 0, 0);
    public Rect lastRect = new Rect(0, 0, 0, 0);

    public interface FilterListener {

    }

    public FaceFilterChain(FilterListener listener, FaceFilter... filters) {
        this.listener = listener;
        this.filters = filters;
    }
}
