/*
 * Runs once after the speed timeline's first layout and replays each stored non-default speed
 * segment onto the timeline.
 */
package app.recorder.ui.listener;

import android.view.ViewTreeObserver;

import com.mm.recorduisdk.recorder.view.VideoSpeedAdjustFragment;
import sdk.engine.process.media.model.TimelineSegment;

public class VideoSpeedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VideoSpeedAdjustFragment fragment;
    public VideoSpeedLayoutListener(VideoSpeedAdjustFragment f) { fragment = f; }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so later layouts do not apply the segments again.
        fragment.timelineView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (fragment.segments != null) {
            for (TimelineSegment seg : fragment.segments) {
                // Only segments that start at 0 or later and end within totalDuration are used.
                // Segments at exactly 1.0 speed are not sent.
                if (seg != null && seg.startTime >= 0 && seg.endTime <= fragment.totalDuration) {
                    if (seg.speed != 1.0f) {
                        fragment.timelineView.applySegment(seg.startTime, seg.endTime, seg.speed, false, false, fragment.getDurationLimit(), 300000L, 1);
                    }
                }
            }
        }
    }
}
