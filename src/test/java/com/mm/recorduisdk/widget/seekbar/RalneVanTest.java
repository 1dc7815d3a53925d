package com.mm.recorduisdk.widget.seekbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;
import app.ralnevan.RalneVanListener;
import app.ralnevan.RalneVanThumb;

/** The tick seek bar of the filter and beauty panels: a drag reports its progress, release slides to the nearest tick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RalneVanTest {

    @Test
    public void dragReportsProgressAndReleaseSlidesToTheNearestTick() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RalneVan bar = new RalneVan(activity, null);
        bar.tickCount = 5;
        FrameLayout root = new FrameLayout(activity);
        root.addView(bar, new FrameLayout.LayoutParams(400 + bar.style.thumbSize, 60));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> heard = new ArrayList<>();
        bar.listener = new RalneVanListener() {
            @Override public void onThumbChanged(RalneVanThumb thumb) { heard.add("" + Math.round(thumb.position)); }
            @Override public void onStartTrackingTouch(RalneVan seekBar) { heard.add("start"); }
            @Override public void onStopTrackingTouch(RalneVan seekBar) { heard.add("stop"); }
        };

        float left = bar.tickXPositions[0];
        touch(bar, MotionEvent.ACTION_DOWN, left + 100);
        touch(bar, MotionEvent.ACTION_MOVE, left + 180);
        touch(bar, MotionEvent.ACTION_UP, left + 180);
        assertEquals(List.of("start", "25", "45", "stop"), heard.subList(0, 4));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(bar.tickXPositions[2], bar.thumbX, 0.01f);
        assertEquals(50, bar.getProgress());
        assertEquals("50", heard.get(heard.size() - 1));

        bar.setProgress(150);
        assertEquals(100, bar.getProgress());
        assertEquals(bar.tickXPositions[4], bar.thumbX, 0.01f);
    }

    private static void touch(RalneVan bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 30, 0));
    }
}
