/*
 * Builds a filled quarter-circle wedge path per corner index for drawing rounded corners; the
 * paths and bounds are allocated on first use and reused after that.
 */
package app.mls.core;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundedCornerHelper {
    public final static Rect tmpRect = new Rect();
    public final Path[] cornerPaths = new Path[4];
    public final RectF[] cornerBounds = new RectF[4];
    public final Paint paint;

    public RoundedCornerHelper() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
    }


    /**
     * An even index means a left corner, and indices 0 and 1 are top corners; a negative radius
     * leaves the path unchanged.
     */
    public final void buildCornerPath(int i, float radius) {
        if (radius >= 0.0F) {
            if (cornerPaths[i] == null) {
                cornerPaths[i] = new Path();
                cornerBounds[i] = new RectF();
            } else {
                cornerPaths[i].reset();
            }

            float diameter = radius * 2.0F;

            boolean circleLeft = i % 2 == 0;
            boolean circleTop = i / 2 == 0;
            cornerBounds[i].set(0.0F, 0.0F, diameter, diameter);
            // For example, i=3 starts at angle 0 from point (diameter, diameter) and sweeps 90
            // degrees inside the diameter square.
            float arcStart = (float) (circleTop ? i * 90 - 180 : 270 - i * 90);
            float arcRight = (circleLeft ? 0.0F : diameter);
            float arcBottom = circleTop ? 0.0F : diameter;
            cornerPaths[i].moveTo(arcRight, arcBottom);
            cornerPaths[i].arcTo(cornerBounds[i], arcStart, 90.0F);
            cornerPaths[i].close();
        }
    }
}
