package app.editor.sticker;

/**
 * Measures a touch against downX and downY. moved latches true on a vertical drag and is not reset
 * in this class.
 */
public class TouchSlopTracker {
    public Listener listener;
    public boolean moved = false;
    public int maxDistance;
    public int minDistance;
    public float downX = -1.0F;
    public float downY = -1.0F;
    public float lastX;
    public float lastY;
    public int touchSlop;

    // Flags a vertical drag once it passes the touch slop; returns the signed vertical offset.
    public final float onMove(float xIn, float yIn) {
        float x = xIn - this.downX;
        float y = yIn - this.downY;
        float absX = Math.abs(x);
        float absY = Math.abs(y);
        // Needs vertical dominance and distance beyond the slop. dx 3 and dy 10 with slop 8
        // counts; dy 8 does not.
        if (absY > absX && absY > (float) this.touchSlop) {
            this.moved = true;
        }

        return y;
    }

    public interface Listener {
    }
}
