/*
 * Pinch-zoom state: the cumulative scale, starting at 1, and its limits. minScale and maxScale
 * must be set before the first gesture; left at 0, they clamp every scale to 0.
 */
package app.paint.scale;

public class ScaleState implements ScaleListener.ScaleTarget {

    public final ScaleHost host;
    public float scale = 1.0f;
    public float minScale;
    public float maxScale;

    public ScaleState(ScaleHost host) {
        this.host = host;
    }
}
