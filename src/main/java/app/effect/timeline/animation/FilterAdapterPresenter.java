package app.effect.timeline.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import app.effect.timeline.MusicTimeline;
import app.effect.timeline.TimelineListener;
import app.effect.timeline.model.TimelineItem;
import recorder.videoedit.listeners.VideoEditPresenter;
import recorder.videoedit.listeners.VideoSurfaceListener;

/**
 * The effect timeline of the video editor: the effect pressed plays from the current time while
 * held (FilterImageView), the undo control (containerView) takes the last one back, and the preview
 * shrinks above the panel (itemView) below the top bar (parentView) while it shows.
 */
public class FilterAdapterPresenter {
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    public View itemView;
    public View parentView;
    public View containerView;
    public View tipView;
    public TimelineListener timeline = new MusicTimeline();
    public VideoSurfaceListener surfaceListener;
    public TimelineItem currentSegment;
    public long currentTime;
    public long duration;
    public float offset;

    public static void setOffset(FilterAdapterPresenter presenter, float offset) {
        presenter.offset = offset;
    }

    /** The pressed effect previews as the video plays on. */
    public void onEffectStart() {
        ((VideoEditPresenter) surfaceListener).resume();
    }

    /** The pressed effect ends at the current time; every applied effect gets its ranges again. */
    public void onEffectEnd() {
        ((VideoEditPresenter) surfaceListener).stop();
        if (currentSegment != null) {
            currentSegment.endTime = Math.max(currentSegment.endTime, currentTime);
            currentSegment = null;
        }
        MusicTimeline musicTimeline = (MusicTimeline) timeline;
        musicTimeline.timeInfoManager.reset();
        for (TimelineItem item : musicTimeline.timelineItems) {
            musicTimeline.timeInfoManager.addTimeRange(item.dataController, item.startTime, item.endTime);
        }
    }
}
