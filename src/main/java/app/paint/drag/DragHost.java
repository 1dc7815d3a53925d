/*
 * Empty marker interface for the owner of a DragState; DragListener casts it to DrawableView.
 */
package app.paint.drag;

public interface DragHost {
}
