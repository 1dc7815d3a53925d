/*
 * Receives start, move and end events for a dragged RangeHandle.
 */
package e.t.g.l.rangebar;

public interface DragCallback {
    void onDragStart(RangeHandle handle);

    void onDragEnd(RangeHandle handle);

    void onDragMove(RangeHandle handle);
}
