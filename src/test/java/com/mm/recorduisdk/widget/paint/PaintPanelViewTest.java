package com.mm.recorduisdk.widget.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.paint.brush.BrushRenderer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintPanelViewTest {

    private static PaintPanelView panel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaintPanelView panel = new PaintPanelView(activity);
        activity.setContentView(panel);
        panel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 400, 400);
        return panel;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger stroke is drawn in the pen's colour and reported; a tap leaves a dot; undo takes the last back. */
    @Test
    public void strokesAreDrawnReportedAndUndone() {
        PaintPanelView panel = panel();
        List<Bitmap> reported = new ArrayList<>();
        panel.paintChangeListener = (before, after) -> reported.add(after);
        panel.paintView.strokeTracker.paintStyle.color = Color.RED;
        panel.paintView.strokeTracker.paintStyle.width = 10f;

        touch(panel.paintView, MotionEvent.ACTION_DOWN, 50, 200);
        touch(panel.paintView, MotionEvent.ACTION_MOVE, 200, 200);
        touch(panel.paintView, MotionEvent.ACTION_MOVE, 350, 200);
        touch(panel.paintView, MotionEvent.ACTION_UP, 350, 200);
        assertEquals(1, reported.size());
        assertEquals(Color.RED, reported.get(0).getPixel(200, 200));
        assertEquals(View.VISIBLE, panel.undoView.getVisibility());

        touch(panel.paintView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(panel.paintView, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(2, panel.paintView.strokes.get(1).points.size());

        panel.paintView.strokeTracker.paintStyle.tool = BrushRenderer.Tool.ERASER;
        touch(panel.paintView, MotionEvent.ACTION_DOWN, 150, 200);
        touch(panel.paintView, MotionEvent.ACTION_MOVE, 250, 200);
        touch(panel.paintView, MotionEvent.ACTION_UP, 250, 200);
        assertEquals(1, panel.paintView.eraserCount);
        assertEquals(0, reported.get(2).getPixel(200, 200));

        panel.undoView.performClick();
        panel.undoView.performClick();
        panel.undoView.performClick();
        assertEquals(0, panel.paintView.eraserCount);
        assertEquals(View.GONE, panel.undoView.getVisibility());
        assertNotNull(reported.get(reported.size() - 1));
        assertEquals(0, reported.get(reported.size() - 1).getPixel(200, 200));
    }

    private static void twoFingers(View view, int action, float cx, float spread) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = cx - spread / 2;
        at[1].x = cx + spread / 2;
        at[0].y = at[1].y = 200;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Spreading two fingers zooms the canvas in, moving them drags the window, and a stroke lands under the finger. */
    @Test
    public void pinchZoomsAndTwoFingersDragTheCanvas() {
        PaintPanelView panel = panel();
        DrawableView view = panel.paintView;
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        twoFingers(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 100);
        for (int spread = 120; spread <= 300; spread += 20) {
            twoFingers(view, MotionEvent.ACTION_MOVE, 200, spread);
        }
        float zoom = view.strokeTracker.zoomScale;
        assertTrue(zoom > 1.5f && zoom <= 4f);
        float left = view.strokeTracker.drawRect.left;
        for (int cx = 200; cx >= 100; cx -= 20) {
            twoFingers(view, MotionEvent.ACTION_MOVE, cx, 300);
        }
        assertTrue(view.strokeTracker.drawRect.left > left);
        twoFingers(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300);
        touch(view, MotionEvent.ACTION_UP, 50, 200);

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100);
        float[] dot = view.strokes.get(view.strokes.size() - 1).points.get(0);
        assertEquals(100 / zoom + view.strokeTracker.drawRect.left, dot[0], 0.01f);
    }
}
