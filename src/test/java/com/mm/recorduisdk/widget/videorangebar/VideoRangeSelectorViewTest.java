package com.mm.recorduisdk.widget.videorangebar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import e.t.g.l.rangebar.DragCallback;
import e.t.g.l.rangebar.RangeHandle;

/** A range is placed on the bar by its share of the video, and drags are reported to every listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRangeSelectorViewTest {

    private VideoRangeSelectorView bar() {
        VideoRangeSelectorView bar = new VideoRangeSelectorView(RuntimeEnvironment.getApplication());
        bar.sidePadding = 20;
        bar.totalDuration = 10000;
        bar.layout(0, 0, 440, 60);
        return bar;
    }

    @Test
    public void rangeIsPlacedAndSizedByItsShareOfTheVideo() {
        VideoRangeSelectorView bar = bar();
        RangeHandle range = new RangeHandle(2500, 7500, Color.RED);
        assertEquals(120, bar.getStartPixel(range));
        bar.updateBounds(range);
        assertEquals(200, range.getBounds().width());
        assertEquals(60, range.getBounds().height());
    }

    @Test
    public void withoutARangeOrDurationTheStartIsThePadding() {
        VideoRangeSelectorView bar = bar();
        assertEquals(20, bar.getStartPixel(null));
        assertEquals(0, bar.getPixelWidth(null));
        bar.totalDuration = 0;
        RangeHandle range = new RangeHandle(2500, 7500, Color.RED);
        assertEquals(20, bar.getStartPixel(range));
        assertEquals(0, bar.getPixelWidth(range));
    }

    @Test
    public void dragStartAndEndReachEveryListener() {
        VideoRangeSelectorView bar = bar();
        List<String> events = new ArrayList<>();
        DragCallback recorder = new DragCallback() {
            @Override public void onDragStart(RangeHandle handle) { events.add("start " + handle.startTime); }
            @Override public void onDragEnd(RangeHandle handle) { events.add("end " + handle.endTime); }
            @Override public void onDragMove(RangeHandle handle) { events.add("move"); }
        };
        bar.listeners = Arrays.asList(recorder, null, recorder);
        RangeHandle range = new RangeHandle(1000, 3000, Color.RED);
        bar.notifyStart(range);
        bar.notifyEnd(range);
        assertEquals(Arrays.asList("start 1000", "start 1000", "end 3000", "end 3000"), events);
    }
}
