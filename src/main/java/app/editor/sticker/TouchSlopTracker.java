package app.editor.sticker;

/**
 * Measures a touch against startX and startY. isDragging latches true on a vertical drag and is
 * not reset in this class.
 */
public class TouchSlopTracker {
    public DragListener dragListener;
    public boolean isDragging = false;
    public int maxDistance;
    public int minDistance;
    public float startX = -1.0F;
    public float startY = -1.0F;
    public float lastX;
    public float lastY;
    /** The y of the move before the last one. */
    public float previousY;
    public int touchSlop;

    // Flags a vertical drag once it passes the touch slop; returns the signed vertical offset.
    public final float calculateDistance(float xIn, float yIn) {
        float x = xIn - this.startX;
        float y = yIn - this.startY;
        float absX = Math.abs(x);
        float absY = Math.abs(y);
        // Needs vertical dominance and distance beyond the slop. dx 3 and dy 10 with slop 8
        // counts; dy 8 does not.
        if (absY > absX && absY > (float) this.touchSlop) {
            this.isDragging = true;
        }

        return y;
    }

    /** Hears a drag released far enough to count, with its signed vertical distance. */
    public interface DragListener {
        void onDrag(float distance);
    }
}
