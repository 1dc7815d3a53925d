package com.mm.recorduisdk.widget.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

import app.paint.brush.BrushRenderer;
import app.paint.brush.Stroke;
import app.paint.drag.DragHost;
import app.paint.drag.DragListener;
import app.paint.drag.DragState;
import app.paint.model.PaintStyle;
import app.paint.scale.ScaleHost;
import app.paint.scale.ScaleListener;
import app.paint.scale.ScaleState;
import app.paint.stroke.StrokeHost;
import app.paint.stroke.StrokeTracker;

/**
 * The doodle canvas: one finger draws a stroke with the tracker's paint style, two fingers drag the
 * visible window (DragListener) and pinch-zoom it (ScaleListener). Finished strokes are kept in order.
 */
public class DrawableView extends View implements DragHost, ScaleHost, StrokeHost {

    public interface OnDrawListener {
        void refreshVisibility();
    }

    public final StrokeTracker strokeTracker = new StrokeTracker(this);
    public final DragState dragState = new DragState(this);
    public final ScaleState scaleState = new ScaleState(this);
    public final ArrayList<Stroke> strokes = new ArrayList<>();
    public final BrushRenderer renderer = new BrushRenderer();
    public int eraserCount;
    public Stroke activeStroke;
    public OnDrawListener drawListener;
    private final GestureDetector dragDetector;
    private final ScaleGestureDetector scaleDetector;

    public DrawableView(Context context) {
        this(context, null);
    }

    public DrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeTracker.paintStyle = new PaintStyle();
        scaleState.minScale = 1f;
        scaleState.maxScale = 4f;
        dragDetector = new GestureDetector(context, new DragListener(dragState));
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(scaleState));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        dragState.offsetX = w;
        dragState.offsetY = h;
        dragState.bounds.set(0, 0, w * scaleState.scale, h * scaleState.scale);
        dragState.cropRect.set(0, 0, w, h);
        strokeTracker.drawRect = dragState.cropRect;
        strokeTracker.contentRect.set(0, 0, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            // A second finger turns the touch into drag and zoom; the stroke begun is dropped.
            strokeTracker.currentStroke = null;
            activeStroke = null;
            scaleDetector.onTouchEvent(event);
            dragDetector.onTouchEvent(event);
            return true;
        }
        float x = event.getX() / strokeTracker.zoomScale + strokeTracker.drawRect.left;
        float y = event.getY() / strokeTracker.zoomScale + strokeTracker.drawRect.top;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                PaintStyle style = strokeTracker.paintStyle;
                Stroke stroke = new Stroke();
                stroke.tool = style.tool;
                stroke.color = style.color;
                stroke.width = style.width;
                stroke.shader = style.shader;
                stroke.moveTo(x, y);
                stroke.points.add(new float[]{x, y});
                strokeTracker.currentStroke = stroke;
                // A touch that never moves still leaves a dot.
                strokeTracker.pendingFinish = true;
                activeStroke = stroke;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (activeStroke != null) {
                    activeStroke.lineTo(x, y);
                    activeStroke.points.add(new float[]{x, y});
                    strokeTracker.pendingFinish = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (activeStroke != null) {
                    strokeTracker.finishStroke();
                }
                if (drawListener != null) {
                    drawListener.refreshVisibility();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                strokeTracker.currentStroke = null;
                activeStroke = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** Takes back the last stroke; false when there is none. */
    public boolean undo() {
        if (strokes.isEmpty()) {
            return false;
        }
        Stroke last = strokes.remove(strokes.size() - 1);
        if (last.tool == BrushRenderer.Tool.ERASER) {
            eraserCount--;
        }
        invalidate();
        return true;
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            draw(canvas, stroke);
        }
        if (activeStroke != null) {
            draw(canvas, activeStroke);
        }
    }

    private void draw(Canvas canvas, Stroke stroke) {
        if (stroke.tool == BrushRenderer.Tool.ERASER) {
            renderer.eraserPaint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke, renderer.eraserPaint);
        } else {
            renderer.drawStroke(canvas, stroke);
        }
    }

    /** The finished strokes at the view's size, or null before it is laid out. */
    public Bitmap snapshot() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Stroke stroke : strokes) {
            draw(canvas, stroke);
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.scale(strokeTracker.zoomScale, strokeTracker.zoomScale);
        canvas.translate(-strokeTracker.drawRect.left, -strokeTracker.drawRect.top);
        drawStrokes(canvas);
        canvas.restoreToCount(save);
    }
}
