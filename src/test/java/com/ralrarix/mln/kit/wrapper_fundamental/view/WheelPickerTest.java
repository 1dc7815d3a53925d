package com.ralrarix.mln.kit.wrapper_fundamental.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelPickerTest {
    private final List<Integer> reported = new ArrayList<>();

    private WheelPicker picker(boolean cyclic) {
        WheelPicker p = new WheelPicker(RuntimeEnvironment.getApplication());
        p.setItemSpace(40);
        p.setCyclic(cyclic);
        p.setAdapter(new WheelPicker.Adapter(Arrays.asList("a", "b", "c", "d", "e"), null));
        p.setOnWheelChangeListener(reported::add);
        p.layout(0, 0, 200, p.itemHeight() * 7);
        return p;
    }

    /** A slow drag by dy px (positive: finger up), released without fling, then the snap run out. */
    private void drag(WheelPicker p, int dy) {
        long t = SystemClock.uptimeMillis();
        p.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        p.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 500 - dy, 0));
        p.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 100, 500 - dy, 0));
        p.onTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, 100, 500 - dy, 0));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        p.computeScroll();
    }

    @Test
    public void dragSettlesOnNearestRowAndReportsIt() {
        WheelPicker p = picker(false);
        p.setSelectedItemPosition(1);
        drag(p, p.itemHeight() + p.itemHeight() / 3);
        assertEquals(Arrays.asList(2), reported);
        assertEquals(2, p.getCurrentItemPosition());
        assertEquals(2 * p.itemHeight(), p.scrollOffset);
    }

    @Test
    public void endsClampUnlessCyclic() {
        WheelPicker plain = picker(false);
        drag(plain, -2 * plain.itemHeight());
        drag(plain, 10 * plain.itemHeight());
        assertEquals(Arrays.asList(4), reported);

        reported.clear();
        WheelPicker cyclic = picker(true);
        drag(cyclic, -2 * cyclic.itemHeight());
        assertEquals(Arrays.asList(3), reported);
    }
}
