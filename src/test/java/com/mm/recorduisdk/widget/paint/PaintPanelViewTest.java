package com.mm.recorduisdk.widget.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
}
