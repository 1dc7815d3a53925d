package com.mm.recorduisdk.widget.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The sticker layer: a tap selects or reports the bare canvas, a drag keeps the centre on the preview, the delete corner removes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerContainerViewTest {

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void selectDragWithinThePreviewAndDelete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerContainerView container = new StickerContainerView(activity);
        activity.setContentView(container);
        container.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 400, 400);
        List<String> events = new ArrayList<>();
        container.listener = new StickerContainerView.Listener() {
            public void onStickerChanged(StickerView v) { events.add("changed"); }
            public void onStickerRemoved(StickerView v) { events.add("removed"); }
            public void onStickerSelected(StickerView v) { events.add("selected"); }
            public void onCanvasTouched() { events.add("canvas"); }
            public void onHideRequested() { }
            public void onShowRequested() { }
        };
        int[] at = new int[2];
        container.getLocationOnScreen(at);
        StickerView first = container.addSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), null, 0, at[0] + 50, at[1] + 50);
        StickerView second = container.addSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), "hi", 2, at[0] + 250, at[1] + 250);
        assertEquals(second, container.getCurrentEditView());
        assertEquals(StickerView.TYPE_TEXT, second.getType());

        touch(container, MotionEvent.ACTION_DOWN, 10, 390);
        touch(container, MotionEvent.ACTION_UP, 10, 390);
        // the preview covers x 0..200 on screen: the centre stops at its right edge
        container.validRect = new Rect(at[0], at[1], at[0] + 200, at[1] + 400);
        touch(container, MotionEvent.ACTION_DOWN, 100, 100);
        touch(container, MotionEvent.ACTION_MOVE, 130, 140);
        touch(container, MotionEvent.ACTION_MOVE, 330, 140);
        touch(container, MotionEvent.ACTION_UP, 330, 140);
        assertEquals(first, container.getCurrentEditView());
        assertEquals(200f, first.getCenter()[0], 0.01f);
        assertEquals(140f, first.getCenter()[1], 0.01f);

        // the selected sticker's top-left corner deletes it once its shrink ends
        float[] corners = first.getCorners();
        touch(container, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        assertEquals(2, container.stickerViews.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, container.stickerViews.size());
        assertEquals(second, container.lastSticker);
        assertNull(container.getCurrentEditView());
        assertEquals(List.of("changed", "changed", "canvas", "selected", "changed", "removed"), events);
    }
}
