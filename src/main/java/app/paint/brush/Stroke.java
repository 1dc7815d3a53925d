/*
 * Extends Path so a stroke can be passed straight to Canvas.drawPath, and carries its tool,
 * colour, width, shader and recorded points.
 */
package app.paint.brush;

import android.graphics.Path;
import android.graphics.Shader;

import java.io.Serializable;
import java.util.ArrayList;

public class Stroke extends Path implements Serializable {
    public BrushRenderer.Tool tool;
    public int color;
    public float width;
    public Shader shader;
    /**
     * Each entry is an {x, y} pair; StrokeTracker reads index 0 as x and index 1 as y.
     */
    public ArrayList<float[]> points = new ArrayList<>();
}
