/*
 * Holds the stroke being drawn, plus zoom and rectangle state shared with the drag and scale
 * listeners. When the stroke is finished, it is committed to the host view's stroke list and the
 * paint panel is notified with a snapshot.
 */
package app.paint.stroke;

import android.graphics.RectF;

import com.mm.recorduisdk.widget.paint.DrawableView;
import com.mm.recorduisdk.widget.paint.PaintPanelView;

import app.paint.brush.BrushRenderer;
import app.paint.brush.Stroke;
import app.paint.model.PaintPanelController;
import app.paint.model.PaintStyle;

public class StrokeTracker {

    public Stroke currentStroke = new Stroke();
    public PaintStyle paintStyle;
    /**
     * When true, finishStroke appends one extra point before committing the stroke.
     */
    public boolean pendingFinish = false;

    public StrokeHost host;

    public float zoomScale = 1.0f;

    /**
     * DragListener replaces this with the drag state's crop rect object itself.
     */
    public RectF drawRect = new RectF();
    public RectF contentRect = new RectF();

    public StrokeTracker(StrokeHost host) {
        this.host = host;
    }

    public final void finishStroke() {
        if (currentStroke == null) return;

        if (pendingFinish) {
            if (currentStroke.points.size() > 0) {
                float[] start = currentStroke.points.get(0);
                // Adds a segment to a point one pixel right of and below the first point. A stroke
                // starting at (100, 200) gets lineTo(101, 201), and that point is recorded in
                // points too.
                float finishX = start[0] + 1;
                float finishY = start[1] + 1;
                currentStroke.lineTo(finishX, finishY);

                float[] finish = new float[] {finishX, finishY};
                currentStroke.points.add(finish);
            }

            pendingFinish = false;
        }

        DrawableView view = (DrawableView) host;
        if (currentStroke.tool == BrushRenderer.Tool.ERASER) {
            view.eraserCount++;
        }
        view.strokes.add(currentStroke);
        DrawableView.OnDrawListener listener = view.drawListener;
        if (listener != null) {
            // The listener must be a PaintPanelController, or this cast throws.
            PaintPanelView panel = ((PaintPanelController) listener).panel;
            PaintPanelView.OnPaintChangeListener changeListener = panel.paintChangeListener;
            if (changeListener != null) {
                changeListener.onPaintChange(null, panel.paintView.snapshot());
            }
        }

        // The stroke is cleared on both the tracker and the view, so a repeated call returns at
        // the null check until a new stroke is set.
        currentStroke = null;
        ((DrawableView) host).activeStroke = null;
    }
}
