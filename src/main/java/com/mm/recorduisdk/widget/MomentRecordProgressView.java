package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The record progress bar; its animator stamps each frame's time and clears the start time.
 */
public class MomentRecordProgressView extends View {
    public static class ProgressState {
        public long lastUpdateTime;
    }

    public final ProgressState progressState = new ProgressState();
    public long startTime = -1L;

    public MomentRecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setStartTime(MomentRecordProgressView view, long time) {
        view.startTime = time;
    }
}
