/*
 * Shared drag state: the crop rectangle being moved, the bounds it is clamped to, and the base
 * size offsetX/offsetY that ScaleListener multiplies by the scale to set the right and bottom of
 * the bounds.
 */
package app.paint.drag;

import android.graphics.RectF;

public class DragState implements DragListener.DragTarget {
    public final DragHost host;
    public RectF cropRect = new RectF();
    public float offsetX;
    public float offsetY;
    public RectF bounds = new RectF();

    public DragState(DragHost host) {
        this.host = host;
    }
}
